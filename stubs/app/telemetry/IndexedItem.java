package app.telemetry;

/**
 * Stand-in for the analytics SDK's serializer of one format version (an outside service, not
 * rebuilt).
 */
public interface IndexedItem<T> extends Serializer<T> {
}
