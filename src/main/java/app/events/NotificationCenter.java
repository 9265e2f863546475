package app.events;

import android.util.SparseArray;

import app.utils.AppExecutors;

import java.util.ArrayList;

/**
 * Event bus keyed by int ids (app.common.ItemTypes). A post reaches only the listeners added for
 * that id, on the main thread: at once when posted there, otherwise through the main Handler.
 */
public class NotificationCenter {

    public interface EventListener2 {
        void onEvent(int id, Object... args);
    }

    private static volatile NotificationCenter instance;

    private final SparseArray<ArrayList<EventListener2>> observers = new SparseArray<>();

    protected NotificationCenter() {
    }

    public static NotificationCenter getInstance() {
        if (instance == null) {
            synchronized (NotificationCenter.class) {
                if (instance == null) {
                    instance = new NotificationCenter();
                }
            }
        }
        return instance;
    }

    public void addObserver(EventListener2 listener, int id) {
        synchronized (observers) {
            ArrayList<EventListener2> list = observers.get(id);
            if (list == null) {
                list = new ArrayList<>();
                observers.put(id, list);
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    public void addListener(EventListener2 listener, int id) {
        addObserver(listener, id);
    }

    public void removeObserver(EventListener2 listener, int id) {
        synchronized (observers) {
            ArrayList<EventListener2> list = observers.get(id);
            if (list != null) {
                list.remove(listener);
            }
        }
    }

    public void post(final int id, final Object... args) {
        AppExecutors.runOnUiThread(() -> deliver(id, args));
    }

    public void postEvent(int id, Object... args) {
        post(id, args);
    }

    public void postNotification(int id, Object... args) {
        post(id, args);
    }

    private void deliver(int id, Object... args) {
        ArrayList<EventListener2> copy;
        synchronized (observers) {
            ArrayList<EventListener2> list = observers.get(id);
            if (list == null || list.isEmpty()) {
                return;
            }
            // A listener may add or remove observers while it handles the event.
            copy = new ArrayList<>(list);
        }
        for (EventListener2 listener : copy) {
            listener.onEvent(id, args);
        }
    }
}
