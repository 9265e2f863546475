/*
 * Telemetry event whose only specialization is reporting its type as EVENTS_SUMMARY; everything
 * else comes from TelemetryEvent.
 */
package app.telemetry;

public final class EventsSummaryEvent extends TelemetryEvent {

    public EventsSummaryEvent(EventContext context) {
        super(context);
    }

    @Override
    public final EventType getType() {
        return EventType.EVENTS_SUMMARY;
    }

}
