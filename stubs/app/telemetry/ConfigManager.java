package app.telemetry;

/**
 * Stand-in for the analytics SDK's config manager (an outside service, not rebuilt); only its config
 * type is used.
 */
public final class ConfigManager {
    public interface Config {
    }
}
