package app.telemetry;

/**
 * Stand-in for the analytics SDK's network state (an outside service, not rebuilt).
 */
public final class NetworkState {
    public ConnectionType connectionType;
    public String carrierName;
    public String carrierId;
    public String simOperatorName;
    public String simOperatorId;
    public String networkCountry;
    public String simCountry;
    public int phoneType;

    public static final class ConnectionType {
        public int code;
    }
}
