package app.telemetry;

/**
 * Stand-in for the analytics SDK's event queue (an outside service, not rebuilt): it takes events
 * and sends nothing.
 */
public final class EventQueue {
    private static final EventQueue instance = new EventQueue();

    public static EventQueue getInstance() {
        return instance;
    }

    public void add(Object event) {
    }

    public void dispatch(Object event) {
    }
}
