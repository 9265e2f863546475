package app.telemetry;

import android.location.Location;

/**
 * Stand-in for the analytics SDK's location state (an outside service, not rebuilt).
 */
public final class LocationState {
    /** 1 when a location is known, else 0. */
    public final int status;
    public final boolean enabled;
    public final boolean tracking;
    public final Location location;

    public LocationState(boolean enabled, boolean tracking, Location location) {
        this.status = location != null ? 1 : 0;
        this.enabled = enabled;
        this.tracking = tracking;
        this.location = location;
    }
}
