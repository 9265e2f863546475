package app.telemetry;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stand-in for the analytics SDK's I/O helpers (an outside service, not rebuilt).
 */
public final class IoUtils {
    public static String sanitize(String text) {
        return text == null ? null : text.trim();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
