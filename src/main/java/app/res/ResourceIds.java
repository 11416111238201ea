/*
 * Holds one int constant, resourceId, with no other members.
 */
package app.res;

public final class ResourceIds {

    public static final int resourceId = 2131362131;
}
