package app.fragments;

/**
 * Holds the callback a fragment keeps while a runtime permission request is out.
 */
public class PermissionHelper {

    public interface PermissionCallback {
        void onResult(Boolean granted);
    }
}
