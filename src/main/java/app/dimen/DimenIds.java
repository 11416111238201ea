/*
 * Holds three consecutive int identifiers, each one greater than the one before, as compile-time
 * constants.
 */
package app.dimen;

public final class DimenIds {

    public static final int marginSmall = 2131165329;
    public static final int marginMedium = 2131165330;
    public static final int marginLarge = 2131165331;

}
