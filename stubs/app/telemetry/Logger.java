package app.telemetry;

import android.util.Log;

/**
 * Stand-in for the analytics SDK's logger (an outside service, not rebuilt): writes to the Android log.
 */
public final class Logger {
    public static void log(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }
}
