/*
 * Holds four int identifiers as constants: iconStart and iconEnd are consecutive, as are
 * iconDefault and iconAlternate.
 */
package app.resource;

public final class DrawableIds {

    public static final int iconStart = 2130837505;
    public static final int iconEnd = 2130837506;
    public static final int iconDefault = 2130837517;
    public static final int iconAlternate = 2130837518;

}
