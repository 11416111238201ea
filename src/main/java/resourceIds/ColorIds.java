/*
 * Holds four color resource ids as integer constants that the compiler can inline.
 */
package resourceIds;

public final class ColorIds {
  public static final int colorFour = 2131099695;

  public static final int colorOne = 2131099692;

  public static final int colorThree = 2131099694;

  public static final int colorTwo = 2131099693;
}
