package app.telemetry;

/**
 * Stand-in for the analytics SDK's pipeline stage (an outside service, not rebuilt): each stage hands
 * its events to the stage it wraps and the innermost one drops them; tasks run at once.
 */
public abstract class PipelineModule implements EventDispatcher {
    private final EventDispatcher next;

    PipelineModule(String name, EventDispatcher next) {
        this.next = next;
    }

    public void runAsync(Runnable runnable) {
        runnable.run();
    }

    public void runAsync(Task task) {
        task.execute();
    }

    @Override
    public SendStatus enqueue(Event event) {
        handle(event);
        return SendStatus.QUEUED;
    }

    public void handle(Event event) {
        forward(event);
    }

    public void forward(Event event) {
        if (next != null) {
            next.enqueue(event);
        }
    }

    @Override
    public SendStatus tryEnqueue(Event event) {
        return submit(event);
    }

    public SendStatus submit(Event event) {
        return next != null ? next.tryEnqueue(event) : SendStatus.QUEUED;
    }

    @Override
    public void onResult(Refreshable refreshable) {
    }
}
