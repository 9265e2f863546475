package app.telemetry;

/**
 * Stand-in for the analytics SDK's result of recording an event (an outside service, not rebuilt).
 */
public enum EventRecordResult {
    kFlurryEventRecorded
}
