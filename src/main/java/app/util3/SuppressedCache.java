/*
 * Maps each primary throwable to its list of suppressed throwables without keeping the throwable
 * alive. Keys are WeakThrowableRef entries registered with referenceQueue. When a throwable is
 * collected, its key is enqueued, and the next getOrCreateSuppressed call polls the queue and
 * removes that entry before the lookup.
 */
package app.util3;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

final class SuppressedCache {
    private final ConcurrentHashMap<WeakThrowableRef, List<Throwable>> suppressions;
    private final ReferenceQueue<Throwable> referenceQueue;

    {
        // The third argument is the expected number of threads updating the map at once.
        suppressions = new ConcurrentHashMap<>(16, 0.75F, 10);
        referenceQueue = new ReferenceQueue<>();
    }

    public final List<Throwable> getOrCreateSuppressed(Throwable throwable, boolean create) {
        Reference<? extends Throwable> polled;
        List<Throwable> list;

        // drop entries whose throwables have been collected
        while ((polled = referenceQueue.poll()) != null) {
            suppressions.remove(polled);
        }
        // This lookup key is not registered with the queue, so the throwaway reference is never
        // enqueued.
        polled = new WeakThrowableRef(throwable, null);
        list = suppressions.get(polled);
        if (list != null) {
            return list;
        }
        // Vector synchronizes each add, so threads adding to one shared list do not interfere.
        Vector<Throwable> newSuppressed = new Vector<>(2);
        // If another thread inserted a list first, putIfAbsent returns that list and both callers
        // share it.
        list = suppressions.putIfAbsent(new WeakThrowableRef(throwable, referenceQueue), newSuppressed);
        return list == null ? newSuppressed : list;
    }
}
