/*
 * Contract for building an ExecutorService from a ThreadFactory and a thread-count argument.
 */
package app.util3;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

public interface ExecutorFactory {
    ExecutorService newExecutor(ThreadFactory threadFactory, int maxConcurrentThreads);
}
