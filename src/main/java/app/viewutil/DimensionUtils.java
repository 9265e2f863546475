package app.viewutil;

import android.content.res.Resources;

/**
 * Converts density-independent pixels to pixels on this device.
 */
public final class DimensionUtils {
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
