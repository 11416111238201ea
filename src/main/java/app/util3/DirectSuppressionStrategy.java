/*
 * Attaches suppressed exceptions with the platform's Throwable.addSuppressed.
 */
package app.util3;

final class DirectSuppressionStrategy extends SuppressionStrategy {
    @Override
    public final void addSuppressed(Throwable throwable, Throwable suppressed) {
        throwable.addSuppressed(suppressed);
    }
}
