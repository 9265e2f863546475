package app.functional;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

/**
 * A {@link KProperty} whose value is found using an input key.
 *
 * @param <T> key reference type
 * @param <V> value reference type
 */
public interface KeyedLookup<T, V> extends KProperty<V>, Function1<T, V> {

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
    interface Source<T, V> extends VarargsCallback, Function1<T, V> {

    }
}
