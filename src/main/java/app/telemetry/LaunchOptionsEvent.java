/*
 * Telemetry event that only overrides its type to LAUNCH_OPTIONS, inheriting everything else from
 * TelemetryEvent.
 */
package app.telemetry;

public final class LaunchOptionsEvent extends TelemetryEvent {

    public LaunchOptionsEvent(EventContext context) {
        super(context);
    }

    @Override
    public final EventType getType() {
        return EventType.LAUNCH_OPTIONS;
    }
}
