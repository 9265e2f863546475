package app.telemetry;

/**
 * Stand-in for the analytics SDK's config value (an outside service, not rebuilt).
 */
public interface ConfigValue {
    String getValue();
}
