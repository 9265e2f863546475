package app.viewmodel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map of key values to pass data to the ViewModels on creation.
 * @see MutableCreationExtras
 */
public abstract class CreationExtras {
    /**
     * LinkedHashMap keeps entries in insertion order; this map is shared with subclasses through
     * getMap().
     */
    private final Map<Key<?>, Object> map = new LinkedHashMap<Key<?>, Object>();

    /**
     * A key used to set and retrieve key-value pairs from the CreationExtras object.
     *
     * @param <T> the type of the value being stored.
     */
    public interface Key<T> {
    }

    /**
     * Empty instance of the creation extras, used when no initial extras are passed.
     */
    public static final class Empty extends CreationExtras {
        public static final Empty instance = new Empty();

        private Empty() {
        }

        /**
         * Always returns null, whatever its map holds.
         */
        @Override
        public <T> T get(Key<T> key) {
            return null;
        }
    }

    /**
     * Map of the values that backs the CreationExtras.
     */
    public final Map<Key<?>, Object> getMap() {
        return map;
    }

    /**
     * Returns a value for the given key or null if the key is not found.
     *
     * @param key the key for the value to retrieve.
     * @param <T> the type of the value to retrieve.
     * @return the value corresponding to the key or null if no entry present for the key.
     */
    public abstract <T> T get(Key<T> key);
}
