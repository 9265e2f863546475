package app.telemetry;

/**
 * Stand-in for the analytics SDK's app states (an outside service, not rebuilt).
 */
public enum AppState {
    FOREGROUND, BACKGROUND
}
