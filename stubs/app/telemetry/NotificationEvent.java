package app.telemetry;

/**
 * Stand-in for the analytics SDK's notification event (an outside service, not rebuilt).
 */
public final class NotificationEvent {
    public NotificationEvent(NotificationPayload payload) {
    }
}
