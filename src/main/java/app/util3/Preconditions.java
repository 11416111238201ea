/*
 * Null check that returns its argument so it can wrap a value inline; a null argument throws a
 * NullPointerException with no message.
 */
package app.util3;

import org.checkerframework.checker.nullness.compatqual.NonNullDecl;

public final class Preconditions {

    @NonNullDecl
    public static <T> T checkNotNull(@NonNullDecl T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
