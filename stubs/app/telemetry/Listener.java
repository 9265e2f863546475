package app.telemetry;

/**
 * Stand-in for the analytics SDK's listener (an outside service, not rebuilt).
 */
public interface Listener<T> {
    void onEvent(T data);
}
