package app.telemetry;

/**
 * Stand-in for the analytics SDK's filtering pipeline stage (an outside service, not rebuilt).
 */
public class FilterModule extends PipelineModule {
    public FilterModule(SourceModule source) {
        super("FilterModule", source);
    }
}
