package app.telemetry;

/**
 * Stand-in for the analytics SDK's permission check (an outside service, not rebuilt): it grants
 * nothing, so the SDK reads no location.
 */
public final class Permissions {
    public static boolean isGranted(String permission) {
        return false;
    }
}
