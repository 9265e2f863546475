package app.telemetry;

/**
 * Stand-in for the analytics SDK's notification payload (an outside service, not rebuilt); it keeps
 * nothing.
 */
public final class NotificationPayload {
    public NotificationPayload(String message, boolean showNotification) {
    }
}
