/*
 * Turns notification messages into NotificationEvents on the shared EventQueue, skipping null
 * messages, messages whose showNotification flag is false, and any message equal to the last one
 * sent. Each dispatch is preceded by an internal "Log Notification Frame" event.
 */
package app.telemetry;

import java.util.Collections;

public final class LogNotificationListener
        implements Listener {

    private String lastMessage;

    LogNotificationListener() {
        this.lastMessage = null;
    }

    @Override
    public final void onEvent(Object obj) {
        NotificationMessage notificationMessage = (NotificationMessage) obj;
        String message = notificationMessage.message;
        boolean showNotification = notificationMessage.showNotification;
        // lastMessage changes only when a message is dispatched, so "A", "A" sends once while "A",
        // "B", "A" sends three times.
        if (message != null && !message.equals(this.lastMessage) && showNotification) {
            // If notification message has changed and showNotification flag is true, log internal Frame
            InternalEventLog.prepare();
            InternalEventLog.logEvent("Log Notification Frame", Collections.<String, String>emptyMap());
            this.lastMessage = message;
            NotificationPayload payload = new NotificationPayload(message, showNotification);
            NotificationEvent n = new NotificationEvent(payload);
            // Send the notification event
            EventQueue sender = EventQueue.getInstance();
            sender.dispatch(n);
        }
    }
}
