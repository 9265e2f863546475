/*
 * Telemetry event that only overrides its type to LOCATION, inheriting everything else from
 * TelemetryEvent.
 */
package app.telemetry;

public final class LocationEvent extends TelemetryEvent {

    public LocationEvent(EventContext eventContext) {
        super(eventContext);
    }

    @Override
    public final EventType getType() {
        return EventType.LOCATION;
    }

}
