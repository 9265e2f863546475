package app.telemetry;

/**
 * Returns the indexed item stored under the given block id.
 */
public interface IndexedSource<T> {
    Serializer<T> get(int blockId);
}
