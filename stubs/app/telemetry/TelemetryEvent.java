package app.telemetry;

/**
 * Stand-in for the analytics SDK's base event class (an outside service, not rebuilt): an event of
 * one type, built from its context.
 */
public abstract class TelemetryEvent {
    protected final EventContext context;

    protected TelemetryEvent(EventContext context) {
        this.context = context;
    }

    public abstract EventType getType();
}
