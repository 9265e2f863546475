package app.functional;

import kotlin.reflect.KCallable;

/**
 * A {@link KCallable} of a function
 * that can accept varargs input.
 *
 * @param <R> return reference R.
 */
public interface VarargsCallback<R> extends VarargsCall<R>, KCallable<R> {

}
