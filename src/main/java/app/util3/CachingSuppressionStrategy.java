/*
 * Records suppressed exceptions in a SuppressedCache keyed by the primary throwable, instead of
 * calling Throwable.addSuppressed.
 */
package app.util3;

import java.util.Objects;

final class CachingSuppressionStrategy extends SuppressionStrategy {
    private final SuppressedCache cache = new SuppressedCache();

    @Override
    public final void addSuppressed(Throwable throwable, Throwable suppressed) {
        // The self check runs before the null check, so passing null for both raises
        // IllegalArgumentException, not NullPointerException.
        if (suppressed == throwable) {
            throw new IllegalArgumentException("Self suppression is not allowed.", suppressed);
        }
        Objects.requireNonNull(suppressed, "The suppressed exception cannot be null.");
        cache.getOrCreateSuppressed(throwable, true).add(suppressed);
    }
}
