package app.telemetry;

/**
 * Stand-in for the analytics SDK's file tracker (an outside service, not rebuilt); it tracks nothing.
 */
public class FileTracker {
}
