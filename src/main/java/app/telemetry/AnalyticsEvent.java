package app.telemetry;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class AnalyticsEvent extends TelemetryEvent {

    /**
     * Starts at 0, so recordEvent assigns 1 to the first event; createTimed takes its id from the
     * caller instead.
     */
    private static final AtomicInteger eventIdCounter = new AtomicInteger(0);

    private AnalyticsEvent(EventContext eventContext) {
        super(eventContext);
    }

    public static AnalyticsEvent createTimed(String str, int i, Map<String, String> map, Map<String, String> map2, long j, long j2) {
        // Stamps creation with elapsedRealtime, a monotonic clock unaffected by wall-clock
        // changes.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        return new AnalyticsEvent(new EventRecord(str, i, EventRecord.Kind.CUSTOM, map, map2, true, false, j, elapsedRealtime, j2));
    }

    /**
     * The map must be non-null. Every call queues the event and reports it as recorded.
     */
    public static EventRecordResult recordEvent(String str, EventRecord.Kind kind, Map<String, String> map, boolean z, boolean z2, long j, long j2) {
        HashMap hashMap;
        // More than 10 parameters: drop them all and record only how many there were
        if (map.size() > 10) {
            hashMap = new HashMap();
            hashMap.put("fl.parameter.limit.exceeded", String.valueOf(map.size()));
            map.clear();
        } else {
            hashMap = null;
        }
        String sanitize = IoUtils.sanitize(str);
        EventRecord eventRecord = new EventRecord(sanitize, eventIdCounter.incrementAndGet(), kind, map, hashMap, new ArrayList(), z, z2, j, j2);
        AnalyticsEvent analyticsEvent = new AnalyticsEvent(eventRecord);
        EventQueue.getInstance().add(analyticsEvent);
        return EventRecordResult.kFlurryEventRecorded;
    }

    @Override
    public final EventType getType() {
        return EventType.ANALYTICS_EVENT;
    }
}
