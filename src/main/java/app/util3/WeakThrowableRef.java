/*
 * Weak reference used as a map key that compares by the referent's identity rather than by
 * Throwable.equals.
 */
package app.util3;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Objects;

final class WeakThrowableRef extends WeakReference<Throwable> {
    /**
     * Computed once from the identity hash, so hashCode stays the same after the referent is
     * collected and get() returns null.
     */
    private final int hash;

    public WeakThrowableRef(Throwable throwable, ReferenceQueue<Throwable> referenceQueue) {
        super(throwable, referenceQueue);
        Objects.requireNonNull(throwable, "The referent cannot be null");
        hash = System.identityHashCode(throwable);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null || obj.getClass() != WeakThrowableRef.class) {
            return false;
        }
        // The identity shortcut lets a cleared key polled from the queue still match its own map
        // entry when it is removed.
        if (this == obj) {
            return true;
        }
        WeakThrowableRef weakThrowableRef = (WeakThrowableRef) obj;
        return hash == weakThrowableRef.hash && get() == weakThrowableRef.get();
    }

    @Override
    public final int hashCode() {
        return hash;
    }
}
