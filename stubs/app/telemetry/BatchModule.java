package app.telemetry;

/**
 * Stand-in for the analytics SDK's batching pipeline stage (an outside service, not rebuilt).
 */
public class BatchModule extends PipelineModule {
    public BatchModule(FilterModule filter) {
        super("BatchModule", filter);
    }

    public Log2.Status getStatus() {
        return Log2.Status.IDLE;
    }
}
