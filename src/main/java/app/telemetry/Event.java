/*
 * Read-only accessors that each telemetry event implementation exposes.
 */
package app.telemetry;

public interface Event {
    byte getFlags();

    EventContext getParams();

    long getDuration();

    String getName();

    long getTime();

    EventType getType();

    boolean isSampled();
}
