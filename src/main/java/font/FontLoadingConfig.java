/*
 * Exposes a private static flag for synchronous font loading, which this class never sets, so it
 * reads false.
 */
package font;

public class FontLoadingConfig {
	private static boolean synchronousLoading = false;

	public static boolean shouldLoadFontSynchronously() {
		return synchronousLoading;
	}
}
