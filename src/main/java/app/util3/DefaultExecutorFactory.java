/*
 * Creates the default executor: one worker thread fed by an unbounded FIFO queue, so submitted
 * tasks run one at a time in submission order.
 */
package app.util3;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class DefaultExecutorFactory implements ExecutorFactory {
    @Override
    public final ExecutorService newExecutor(ThreadFactory threadFactory, int maxConcurrentThreads) {
        ThreadPoolExecutor executor;

        executor = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), threadFactory);
        // Lets the single thread end after 60 idle seconds; the next task gets a new thread from
        // threadFactory.
        executor.allowCoreThreadTimeOut(true);
        // The wrapper hides the ThreadPoolExecutor, so callers cannot reconfigure it.
        return Executors.unconfigurableExecutorService(executor);
    }
}
