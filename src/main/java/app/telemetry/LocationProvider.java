/*
 * Publishes LocationState snapshots of the device's last known location to its listeners. It
 * tracks foreground and background changes from the lifecycle host and queries LocationManager
 * only while the app is in the foreground, the provider is enabled and a location permission is
 * granted. Each query updates the shared permission flag and keeps the previous location when the
 * new lookup yields nothing, so listeners can receive an older location. New subscribers get an
 * immediate snapshot from an async task instead of waiting for the next foreground change.
 */
package app.telemetry;

import android.annotation.SuppressLint;
import android.location.Location;
import android.location.LocationManager;

public final class LocationProvider extends Provider<LocationState> {

    public boolean enabled;
    private boolean permissionGranted;
    private boolean inForeground;
    private Location lastLocation;
    protected Listener<AppStateEvent> foregroundListener;
    private LifecycleHost lifecycle;

    public LocationProvider(LifecycleHost lifecycle) {
        super("LocationProvider");
        this.enabled = true;
        this.permissionGranted = false;
        this.inForeground = false;
        this.foregroundListener = new Listener() {
            @Override
            public final void onEvent(Object obj) {
                AppStateEvent event = (AppStateEvent) obj;
                // Any state other than FOREGROUND clears the flag, and later queries then return
                // null without touching the permission flag.
                LocationProvider.this.inForeground = event.state == AppState.FOREGROUND;
                if (LocationProvider.this.inForeground) {
                    LocationProvider.this.publish();
                }
            }
        };
        this.lifecycle = lifecycle;
        this.lifecycle.subscribe(this.foregroundListener); // listen for foreground/background changes
    }

    @SuppressLint("MissingPermission")
    private Location queryLocation() {
        Location location = null;
        if (this.enabled && this.inForeground) {
            // Get last known location if location provider is enabled
            if (!Permissions.isGranted("android.permission.ACCESS_FINE_LOCATION")
                    && !Permissions.isGranted("android.permission.ACCESS_COARSE_LOCATION")) {
                this.permissionGranted = false;
                return null;
            }
            // Reaching this line means at least one permission is granted, so coarse-only access
            // uses the network provider.
            String kind = Permissions.isGranted("android.permission.ACCESS_FINE_LOCATION") ? "passive" : "network";
            this.permissionGranted = true;
            LocationManager locationManager =
                    (LocationManager) AppContextHolder.getAppContext().getSystemService("location");
            if (locationManager != null) {
                location = locationManager.getLastKnownLocation(kind);
            }
        }
        return location;
    }


    public final void publish() {
        Location location = queryLocation();
        // A null result leaves lastLocation unchanged, so the published state can pair a cleared
        // permission flag with an older location.
        if (location != null) {
            this.lastLocation = location;
        }
        notifyListeners(new LocationState(this.enabled, this.permissionGranted, this.lastLocation));
    }

    @Override
    public final void subscribe(final Listener<LocationState> listener) {
        super.subscribe(listener);
        runAsync(new Task() {
            @Override
            public final void execute() {
                Location location = LocationProvider.this.queryLocation();
                if (location != null) {
                    LocationProvider.this.lastLocation = location;
                }
                listener.onEvent(new LocationState(LocationProvider.this.enabled, LocationProvider.this.permissionGranted, LocationProvider.this.lastLocation));
            }
        });
    }
}
