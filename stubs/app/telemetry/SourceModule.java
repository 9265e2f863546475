package app.telemetry;

/**
 * Stand-in for the analytics SDK's innermost pipeline stage (an outside service, not rebuilt).
 */
public class SourceModule extends PipelineModule {
    public SourceModule() {
        super("SourceModule", null);
    }
}
