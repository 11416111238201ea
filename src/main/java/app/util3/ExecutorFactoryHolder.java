/*
 * Holds the process-wide ExecutorFactory, a DefaultExecutorFactory, in a volatile field that
 * getFactory reads.
 */
package app.util3;

public final class ExecutorFactoryHolder {

    private static volatile ExecutorFactory factory = new DefaultExecutorFactory();

    public static ExecutorFactory getFactory() {
        return factory;
    }
}
