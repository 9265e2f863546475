package app.telemetry;

/**
 * Returns the serializer for the given format version.
 */
public interface SerializerFactory<T> {
    Serializer<T> get(int version);
}
