package app.telemetry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the analytics SDK's stored counters (an outside service, not rebuilt): kept in memory.
 */
public final class Counters {
    private static final Map<String, Long> values = new ConcurrentHashMap<>();

    public static long get(String key, long defaultValue) {
        Long value = values.get(key);
        return value != null ? value : defaultValue;
    }

    public static void set(String key, long value) {
        values.put(key, value);
    }
}
