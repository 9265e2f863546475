/*
 * Holds app-wide static settings: values built from build flags are fixed at class load, while
 * limits and switches stay mutable. Endpoint values come in by extending ApiEndpoints.
 */
package app.common;

import app.attr.BuildFlags;
import app.network.ApiEndpoints;

public class Constants extends ApiEndpoints {
    public static final boolean debugLog = BuildFlags.DEBUG;
    public static boolean cacheEnabled = true;
    public static int maxUploadSizeMb = 200;
    /**
     * One hour, 3600 seconds.
     */
    public static long maxUploadSeconds = 60 * 60;
    public static final String versionTag = String.format("%s,%s,%s", BuildFlags.VERSION_MAJOR, BuildFlags.VERSION_MINOR, BuildFlags.VERSION_PATCH);
    public static int retryCount = 10;
    public static boolean logEnabled = true;
}
