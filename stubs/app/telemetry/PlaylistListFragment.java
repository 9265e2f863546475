package app.telemetry;

/**
 * Stand-in for the analytics SDK's event queue (an outside service, not rebuilt): it takes events
 * and sends nothing.
 */
public final class PlaylistListFragment {
    private static final PlaylistListFragment instance = new PlaylistListFragment();

    public static PlaylistListFragment getInstance() {
        return instance;
    }

    public void add(Object event) {
    }

    public void dispatch(Object event) {
    }
}
