package app.telemetry;

/**
 * Stand-in for the analytics SDK's notification message (an outside service, not rebuilt).
 */
public final class NotificationMessage {
    public String message;
    public boolean showNotification;
}
