/*
 * Receives network state updates and copies their fields into a NetworkInfo snapshot. It wraps
 * that snapshot in a NetworkEvent, adds it to the shared event queue and logs the state at info
 * level.
 */
package app.telemetry;

import android.util.Log;

public final class NetworkObserver implements app.telemetry.Listener<NetworkState> {
    NetworkObserver() {
    }

    @Override
    public final void onEvent(NetworkState networkState) {
        // The connection type is stored by its code, not as the type object.
        NetworkInfo networkInfo = new NetworkInfo(networkState.connectionType.code, networkState.carrierName, networkState.carrierId, networkState.simOperatorName, networkState.simOperatorId, networkState.networkCountry, networkState.simCountry, networkState.phoneType);
        NetworkEvent networkEvent = new NetworkEvent(networkInfo);
        EventQueue.getInstance().add(networkEvent);
        Logger.log(Log.INFO, "NetworkObserver", "NetworkProvider" + networkState);
    }
}
