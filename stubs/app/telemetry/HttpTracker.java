package app.telemetry;

/**
 * Stand-in for the analytics SDK's http tracker (an outside service, not rebuilt); it tracks nothing.
 */
public class HttpTracker {
}
