/*
 * Orders runnables by an integer priority, with lower numbers first.
 */
package app.telemetry;

import android.util.Log;

import java.util.Comparator;

public final class PriorityComparator implements Comparator {
    /**
     * A PriorityFutureTask is unwrapped to its PrioritizedTask and a bare PrioritizedTask is read
     * directly. Null, a cleared reference or an unknown class gets Integer.MAX_VALUE and sorts
     * last, and an unknown class is also logged.
     */
    private static int priorityOf(Runnable runnable) {
        int priority = Integer.MAX_VALUE;
        if (runnable != null) {
            if (runnable instanceof PriorityFutureTask) {
                PriorityFutureTask futureTask = (PriorityFutureTask) runnable;
                PrioritizedTask task = (PrioritizedTask) futureTask.getRunnable();
                if (task != null) {
                    priority = task.priority;
                }
            } else if (runnable instanceof PrioritizedTask) {
                priority = ((PrioritizedTask) runnable).priority;
            } else {
                Logger.log(Log.ERROR, "PriorityComparator", "Unknown runnable class: " + runnable.getClass().getName());
            }
        }
        return priority;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        Runnable runnableA = (Runnable) obj;
        Runnable runnableB = (Runnable) obj2;
        int priorityA = priorityOf(runnableA);
        int priorityB = priorityOf(runnableB);
        // Explicit comparisons avoid the overflow that subtracting priorities could cause, for
        // example MAX_VALUE minus a negative value.
        if (priorityA < priorityB) {
            return -1;
        }
        if (priorityA > priorityB) {
            return 1;
        }
        return 0;
    }
}
