package app.functional;

import app.functions.NoArgFunction;

public interface Supplier<V> extends ValueHolder<V>, NoArgFunction<V> {
    /**
     * Returns a result.
     *
     * @return a result
     */
    V get();
}
