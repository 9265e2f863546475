package app.telemetry;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the analytics SDK's serializer (an outside service, not rebuilt).
 */
public interface Serializer<T> {
    void write(OutputStream out, T value) throws IOException;

    T read(InputStream in) throws IOException;
}
