package app.telemetry;

/**
 * Stand-in for the analytics SDK's outermost pipeline stage (an outside service, not rebuilt).
 * Events pass straight through, so flush has nothing to send.
 */
public class RootModule extends PipelineModule {
    public RootModule(EventDispatcher next) {
        super("RootModule", next);
    }

    public void flush(Runnable onDone) {
    }
}
