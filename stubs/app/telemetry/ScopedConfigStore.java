package app.telemetry;

/**
 * Stand-in for the analytics SDK's scoped config store (an outside service, not rebuilt).
 */
public interface ScopedConfigStore {
    ConfigValue get(String key, ConfigScope scope);
}
