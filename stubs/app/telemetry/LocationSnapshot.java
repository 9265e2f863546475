package app.telemetry;

import android.location.Location;

/**
 * Stand-in for the analytics SDK's location event context (an outside service, not rebuilt); it
 * keeps nothing.
 */
public final class LocationSnapshot implements EventContext {
    public LocationSnapshot(int status, boolean enabled, boolean tracking, Location location) {
    }
}
