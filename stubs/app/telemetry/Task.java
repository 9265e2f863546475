package app.telemetry;

/**
 * Stand-in for the analytics SDK's background task (an outside service, not rebuilt).
 */
public interface Task {
    void execute();
}
