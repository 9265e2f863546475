package app.telemetry;

/**
 * Stand-in for the analytics SDK's app-lifecycle source (an outside service, not rebuilt).
 */
public interface LifecycleHost {
    void subscribe(Listener<AppStateEvent> listener);
}
