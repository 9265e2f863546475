package app.telemetry;

import android.content.Context;

/**
 * Stand-in for the analytics SDK's holder of the app context (an outside service, not rebuilt).
 * The SDK is never started here, so it holds none.
 */
public final class AppContextHolder {
    public static Context getAppContext() {
        return null;
    }
}
