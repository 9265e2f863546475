package app.telemetry;

/**
 * Stand-in for the analytics SDK's event types (an outside service, not rebuilt).
 */
public enum EventType {
    ANALYTICS_EVENT, EVENTS_SUMMARY, FRAME_COUNTER, LAUNCH_OPTIONS, LOCATION
}
