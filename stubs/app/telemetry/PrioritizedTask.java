package app.telemetry;

/**
 * Stand-in for the analytics SDK's prioritized task (an outside service, not rebuilt): a lower
 * number runs first.
 */
public abstract class PrioritizedTask implements Runnable {
    public int priority;
}
