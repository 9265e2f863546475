package app.telemetry;

/**
 * Stand-in for the analytics SDK's config scope (an outside service, not rebuilt).
 */
public interface ConfigScope {
}
