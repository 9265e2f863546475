package app.viewmodel;

/**
 * Holder for the map of values.
 * @see CreationExtras
 */
public final class MutableCreationExtras extends CreationExtras {

    /**
     * Constructs an empty extras object.
     */
    public MutableCreationExtras() { this(CreationExtras.Empty.instance);
    }

    /**
     * Copies the entries, so later puts here leave initialExtras unchanged; the values themselves
     * are shared.
     */
    public MutableCreationExtras(CreationExtras initialExtras) {
        super();
        getMap().putAll(initialExtras.getMap());
    }

    @Override
    public <T> T get(Key<T> key) {
        // Unchecked cast; a value of the wrong type fails only where the caller uses it.
        return (T) getMap().get(key);
    }

    /**
     * Replaces any value already stored under the same key.
     */
    public final <T> void set(Key<T> key, T t) {
        getMap().put(key, t);
    }

}
