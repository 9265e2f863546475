package app.functional;

import app.functions.Function;

/**
 * A {@link ValueHolder} whose value is found using an input key.
 *
 * @param <T> key reference type
 * @param <V> value reference type
 */
public interface KeyedLookup<T, V> extends ValueHolder<V>, Function<T, V> {

    /**
     * Returns the value for the given key.
     *
     * @param key the key whose value is to be returned
     * @return the value at the key.
     */
    V get(T key);

    /**
     * Returns the {@link KeyedLookup.Source} of this lookup.
     */
    Source<T, V> getSource();

    /**
     * A {@link VarargsCallback} that also maps a key to its value.
     *
     * @param <T> key
     * @param <V> value
     */
    interface Source<T, V> extends VarargsCallback, Function<T, V> {

    }
}
