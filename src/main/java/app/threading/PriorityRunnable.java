/*
 * Wraps a Runnable so that the thread running it first sets its Android thread priority and then
 * runs the delegate on that same thread.
 */
package app.threading;

import android.os.Process;

final class PriorityRunnable implements Runnable {
    private final Runnable delegate;
    private final int priority;

    public PriorityRunnable(Runnable delegate, int priority) {
        this.delegate = delegate;
        this.priority = priority;
    }

    @Override
    public final void run() {
        // The priority applies to whichever thread calls run, and it stays set after the delegate
        // returns.
        Process.setThreadPriority(this.priority);
        this.delegate.run();
    }
}
