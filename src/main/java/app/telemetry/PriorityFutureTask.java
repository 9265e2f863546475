/*
 * FutureTask that keeps a weak reference to the runnable it wraps, so PriorityComparator can read
 * the task's priority while the task waits; getRunnable returns null once the runnable has been
 * collected.
 */
package app.telemetry;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public final class PriorityFutureTask<V> extends FutureTask<V> {
    private final WeakReference<Callable<V>> callableRef = new WeakReference(null);
    private final WeakReference<Runnable> runnableRef;

    public PriorityFutureTask(Runnable runnable, V result) {
        super(runnable, result);
        this.runnableRef = new WeakReference<>(runnable);
    }

    public final Runnable getRunnable() {
        return this.runnableRef.get();
    }
}
