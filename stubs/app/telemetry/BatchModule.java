package app.telemetry;

/**
 * Stand-in for the analytics SDK's batching pipeline stage (an outside service, not rebuilt).
 */
public class BatchModule extends PipelineModule {
    public enum Status { IDLE }

    public BatchModule(FilterModule filter) {
        super("BatchModule", filter);
    }

    public Status getStatus() {
        return Status.IDLE;
    }
}
