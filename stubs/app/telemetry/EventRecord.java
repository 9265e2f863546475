package app.telemetry;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the analytics SDK's record of a logged event (an outside service, not rebuilt); it
 * keeps nothing.
 */
public class EventRecord implements EventContext {
    public enum Kind { CUSTOM }

    public EventRecord(String name, int id, Kind kind, Map<String, String> params, Map<String, String> extraParams,
                       boolean timed, boolean ended, long start, long created, long duration) {
    }

    public EventRecord(String name, int id, Kind kind, Map<String, String> params, Map<String, String> extraParams,
                       List<?> children, boolean timed, boolean ended, long start, long duration) {
    }
}
