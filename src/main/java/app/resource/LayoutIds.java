/*
 * Holds two int layout identifiers as compile-time constants that referencing classes copy in when
 * compiled.
 */
package app.resource;

public final class LayoutIds {

    public static final int layoutMain = 2131427330;
    public static final int layoutDetail = 2131427343;

}
