package app.events;

import android.util.SparseArray;

import app.utils.AppExecutors;

import java.util.ArrayList;

/**
 * Event bus keyed by int ids (app.common.ItemTypes). A post reaches only the listeners added for
 * that id, on the main thread: at once when posted there, otherwise through the main Handler.
 */
public class NotificationCenter {

    public interface Observer {
        void onEvent(int id, Object... args);
    }

    private static volatile NotificationCenter instance;

    private final SparseArray<ArrayList<Observer>> observers = new SparseArray<>();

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

    public void addObserver(Observer listener, int id) {
        synchronized (observers) {
            ArrayList<Observer> list = observers.get(id);
            if (list == null) {
                list = new ArrayList<>();
                observers.put(id, list);
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    public void removeObserver(Observer listener, int id) {
        synchronized (observers) {
            ArrayList<Observer> list = observers.get(id);
            if (list != null) {
                list.remove(listener);
            }
        }
    }

    public void postEvent(final int id, final Object... args) {
        AppExecutors.runOnUiThread(() -> deliver(id, args));
    }

    private void deliver(int id, Object... args) {
        ArrayList<Observer> copy;
        synchronized (observers) {
            ArrayList<Observer> list = observers.get(id);
            if (list == null || list.isEmpty()) {
                return;
            }
            // A listener may add or remove observers while it handles the event.
            copy = new ArrayList<>(list);
        }
        for (Observer listener : copy) {
            listener.onEvent(id, args);
        }
    }
}
