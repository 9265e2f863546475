/*
 * Creates events carrying a running frame count. Each create reads the stored count, defaulting to
 * 0, adds one and stores it back before wrapping it, so the first event carries 1.
 */
package app.telemetry;

public final class FrameCounterEvent extends TelemetryEvent {

    private FrameCounterEvent(EventContext eventContext) {
        super(eventContext);
    }

    public static FrameCounterEvent create() {
        long counter = Counters.get("frame.counter", 0L) + 1;
        Counters.set("frame.counter", counter);
        return new FrameCounterEvent(new FrameLogEntry(counter));
    }

    @Override
    public final EventType getType() {
        return EventType.FRAME_COUNTER;
    }
}
