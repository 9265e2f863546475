package app.telemetry;

/**
 * Stand-in for the analytics SDK's callback into a pipeline stage (an outside service, not rebuilt).
 */
public interface ModuleCallback {
    void runAsync(Runnable runnable);

    void enqueue(Event event);

    void forward(Event event);
}
