package app.functional;

import app.callback.Callback;

/**
 * A {@link Callback} of a function
 * that can accept varargs input.
 *
 * @param <R> return reference R.
 */
public interface VarargsCallback<R> extends VarargsCall<R>, Callback<R> {

}
