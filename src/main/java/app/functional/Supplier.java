package app.functional;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public interface Supplier<V> extends KProperty<V>, Function0<V> {
    /**
     * Returns a result.
     *
     * @return a result
     */
    V get();
}
