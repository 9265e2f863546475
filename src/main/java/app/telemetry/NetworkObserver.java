package app.telemetry;

public final class NetworkObserver implements app.telemetry.Listener<NetworkState> {
    NetworkObserver() {
    }

    @Override
    public final void onEvent(NetworkState networkState) {
        NetworkState networkState2 = networkState;
        // Stores the connection type's numeric code; a null state or connectionType throws.
        NetworkInfo networkInfo = new NetworkInfo(networkState2.connectionType.code, networkState2.carrierName, networkState2.carrierId, networkState2.simOperatorName, networkState2.simOperatorId, networkState2.networkCountry, networkState2.simCountry, networkState2.phoneType);
        NetworkEvent networkEvent = new NetworkEvent(networkInfo);
        EventQueue.getInstance().add(networkEvent);
        Logger.log(4, "NetworkObserver", "NetworkProvider" + networkState2);
    }
}
