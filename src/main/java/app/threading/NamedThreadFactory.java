/*
 * Creates threads from the default executor thread factory. Each thread gets the same fixed name,
 * and its task is wrapped in a PriorityRunnable, so the thread sets its Android priority to
 * THREAD_PRIORITY_DEFAULT before running the task.
 */
package app.threading;

import android.os.Process;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory {
    private final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    private final String threadName;

    public NamedThreadFactory(String name) {
        this(name, Process.THREAD_PRIORITY_DEFAULT);
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = defaultFactory.newThread(new PriorityRunnable(runnable, Process.THREAD_PRIORITY_DEFAULT));
        // Every thread from one factory gets an identical name, so the name groups threads rather
        // than telling them apart.
        thread.setName(threadName);
        return thread;
    }

    private NamedThreadFactory(String name, int priority) {
        // A null name is rejected when the factory is constructed.
        this.threadName = Preconditions.checkNotNull(name, "Name must not be null");
    }
}
