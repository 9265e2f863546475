/*
 * Contract for accepting events, with each enqueue attempt reporting whether it was queued,
 * deferred or failed.
 */
package app.telemetry;

interface EventDispatcher {
    SendStatus enqueue(Event event);

    void onResult(Refreshable refreshable);

    SendStatus tryEnqueue(Event event);

    public static enum SendStatus {
        QUEUED,
        ERROR,
        DEFERRED
    }
}
