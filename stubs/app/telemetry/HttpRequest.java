package app.telemetry;

/**
 * Stand-in for the analytics SDK's HTTP request (an outside service, not rebuilt).
 */
public class HttpRequest {
}
