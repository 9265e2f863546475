package app.telemetry;

/**
 * Stand-in for the analytics SDK's event context (an outside service, not rebuilt): the data an
 * event is built from.
 */
public interface EventContext {
}
