package app.telemetry;

/**
 * Stand-in for the analytics SDK's config store (an outside service, not rebuilt).
 */
public interface ConfigStore {
    ConfigValue get(String key);
}
