package app.telemetry;

/**
 * Stand-in for the analytics SDK's event policy (an outside service, not rebuilt).
 */
public interface Policy {
    void process(Event event);
}
