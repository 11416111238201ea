package font;

import android.graphics.Typeface;

/**
 * Callback that will be triggered once the requested {@link Typeface}
 * is loaded or fails to load.
 */

public abstract class FontRetrievalCallback {
	/**
	 * Called when the requested {@link Typeface} has been retrieved.
	 * @param typeface The retrieved font
	 */
	public abstract void onFontRetrieved(Typeface typeface, boolean fontAvailable);

	/**
	 * Called when the {@link Typeface} could not be retrieved.
	 * @param reason The failure reason
	 */
	public abstract void onFontRetrievalFailed(int reason);
}
