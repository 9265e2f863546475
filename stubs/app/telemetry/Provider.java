package app.telemetry;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the analytics SDK's data provider (an outside service, not rebuilt): it passes data to
 * its listeners; tasks run at once.
 */
public abstract class Provider<T> {
    private final List<Listener<T>> listeners = new CopyOnWriteArrayList<>();

    protected Provider(String name) {
    }

    public void subscribe(Listener<T> listener) {
        listeners.add(listener);
    }

    protected void notifyListeners(T data) {
        for (Listener<T> listener : listeners) {
            listener.onEvent(data);
        }
    }

    protected void runAsync(Task task) {
        task.execute();
    }
}
