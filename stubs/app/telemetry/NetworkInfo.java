package app.telemetry;

/**
 * Stand-in for the analytics SDK's network event context (an outside service, not rebuilt); it keeps
 * nothing.
 */
public final class NetworkInfo implements EventContext {
    public NetworkInfo(int connectionType, String carrierName, String carrierId, String simOperatorName,
                       String simOperatorId, String networkCountry, String simCountry, int phoneType) {
    }
}
