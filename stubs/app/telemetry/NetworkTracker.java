package app.telemetry;

/**
 * Stand-in for the analytics SDK's network tracker (an outside service, not rebuilt); it tracks nothing.
 */
public class NetworkTracker {
}
