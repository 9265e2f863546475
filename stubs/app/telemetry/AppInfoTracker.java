package app.telemetry;

/**
 * Stand-in for the analytics SDK's app-info tracker (an outside service, not rebuilt); it tracks nothing.
 */
public class AppInfoTracker {
}
