package app.telemetry;

import java.util.Map;

/**
 * Stand-in for the analytics SDK's internal event log (an outside service, not rebuilt): it logs
 * nothing.
 */
public final class InternalEventLog {
    public static void prepare() {
    }

    public static void logEvent(String name, Map<String, String> params) {
    }
}
