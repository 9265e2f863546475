/*
 * Builds custom analytics events as TelemetryEvent subclasses. createTimed only constructs an
 * event stamped with the current elapsed-realtime clock and returns it without queueing it.
 * recordEvent sanitizes the name, caps the parameter map, assigns a process-wide sequential id and
 * adds the event to the shared EventQueue.
 */
package app.telemetry;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class AnalyticsEvent extends TelemetryEvent {

    /**
     * Shared across threads; incrementAndGet makes the first recorded id 1 and keeps ids unique
     * within the process.
     */
    private static final AtomicInteger eventIdCounter = new AtomicInteger(0);

    private AnalyticsEvent(EventContext eventContext) {
        super(eventContext);
    }

    /**
     * The id comes from the caller, not from the shared counter, and the start time is
     * milliseconds since boot, including deep sleep.
     */
    public static AnalyticsEvent createTimed(String name, int id, Map<String, String> params, Map<String, String> map2, long j, long j2) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        return new AnalyticsEvent(new EventRecord(name, id, EventRecord.Kind.CUSTOM, params, map2, true, false, j, elapsedRealtime, j2));
    }

    /**
     * params must be non-null. Every call queues the event and reports it as recorded.
     */
    public static EventRecordResult recordEvent(String name, EventRecord.Kind kind, Map<String, String> params, boolean z, boolean z2, long j, long j2) {
        HashMap hashMap;
        // More than 10 parameters: drop them all and record only how many there were
        if (params.size() > 10) {
            hashMap = new HashMap();
            hashMap.put("fl.parameter.limit.exceeded", String.valueOf(params.size()));
            // This empties the caller's own map; exactly 10 entries pass through untouched.
            params.clear();
        } else {
            hashMap = null;
        }
        String sanitizedName = IoUtils.sanitize(name);
        // With 12 params, the record gets an emptied params map and a side map holding the limit
        // key mapped to "12"; otherwise the side map is null.
        EventRecord eventRecord = new EventRecord(sanitizedName, eventIdCounter.incrementAndGet(), kind, params, hashMap, new ArrayList(), z, z2, j, j2);
        AnalyticsEvent analyticsEvent = new AnalyticsEvent(eventRecord);
        EventQueue.getInstance().add(analyticsEvent);
        return EventRecordResult.kFlurryEventRecorded;
    }

    @Override
    public final EventType getType() {
        return EventType.ANALYTICS_EVENT;
    }
}
