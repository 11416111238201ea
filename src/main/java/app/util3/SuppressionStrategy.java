/*
 * Common base for the ways of attaching a suppressed throwable to a primary one.
 */
package app.util3;

abstract class SuppressionStrategy {
    public abstract void addSuppressed(Throwable primaryThrowable, Throwable suppressed);
}
