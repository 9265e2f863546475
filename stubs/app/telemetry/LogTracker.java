package app.telemetry;

/**
 * Stand-in for the analytics SDK's log tracker (an outside service, not rebuilt); it tracks nothing.
 */
public class LogTracker {
}
