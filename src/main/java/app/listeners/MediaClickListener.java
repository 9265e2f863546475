package app.listeners;

/**
 * Click listener type that MediaAdapter keeps for its rows. The callers only store it (and pass
 * null), so it declares no callbacks.
 */
public interface MediaClickListener {
}
