package app.telemetry;

/**
 * Stand-in for the analytics SDK's app-state event (an outside service, not rebuilt).
 */
public final class AppStateEvent {
    public AppState state;
}
