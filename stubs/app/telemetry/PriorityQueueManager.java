package app.telemetry;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the analytics SDK's prioritized task queue (an outside service, not rebuilt): it
 * runs nothing.
 */
public abstract class PriorityQueueManager<T> {
    protected PriorityQueueManager(String name, TimeUnit unit, BlockingQueue<Runnable> queue) {
    }
}
