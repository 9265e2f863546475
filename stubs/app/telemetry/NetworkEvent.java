package app.telemetry;

/**
 * Stand-in for the analytics SDK's network event (an outside service, not rebuilt).
 */
public final class NetworkEvent {
    public NetworkEvent(NetworkInfo info) {
    }
}
