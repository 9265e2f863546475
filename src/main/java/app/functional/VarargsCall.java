package app.functional;

/**
 * A function that can accept varargs input.
 *
 * @param <R> return type.
 */
public interface VarargsCall<R> {

    /**
     * Calls the function with the given args and returns its result.
     */
    R invoke(Object... args);

}
