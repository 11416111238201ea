/*
 * Holds one int identifier, resourceId, as a compile-time constant that referencing classes copy
 * in when compiled.
 */
package app.dimen;

public final class DimenAttrIds {

    public static final int resourceId = 2130969294;

}
