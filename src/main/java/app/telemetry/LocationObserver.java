package app.telemetry;

import android.util.Log;

/**
 * Turns each location state it receives into a LocationEvent and hands it to the shared
 * EventQueue instance.
 */
public final class LocationObserver implements app.telemetry.Listener<LocationState> {
    LocationObserver() {
    }

    @Override
    public final void onEvent(LocationState locationState) {
        // Copies the four state fields into a snapshot before queueing; a null state throws here.
        LocationSnapshot locationSnapshot = new LocationSnapshot(locationState.status, locationState.enabled, locationState.tracking, locationState.location);
        LocationEvent locationEvent = new LocationEvent(locationSnapshot);
        EventQueue.getInstance().add(locationEvent);
        Logger.log(Log.INFO, "LocationObserver", "LocationProvider" + locationState);
    }
}
