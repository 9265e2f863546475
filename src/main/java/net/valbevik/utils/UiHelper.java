/*
 * Screen helpers tied to one Context. They apply a right-to-left layout when a string resource
 * says so, compute grid item widths from the screen width and a spacing in dp, and report whether
 * a connected network exists.
 */
package net.valbevik.utils;

import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.google.gson.annotations.SerializedName;

import xyz.musicgram.app.R;

public class UiHelper {
    private static final DecelerateInterpolator decelerateInterpolator
            = new DecelerateInterpolator();
    private static final AccelerateInterpolator accelerateInterpolator
            = new AccelerateInterpolator();
    private static final OvershootInterpolator overshootInterpolator
            = new OvershootInterpolator(4);
    @SerializedName("song_image")
    String songImage = "song_image";
    private Context context;

    public UiHelper(Context context) {
        this.context = context;
    }

    public void applyRtlLayout(Window window) {
        // The isRTL string resource is compared as text, so only the exact value true switches the
        // window's decor view to RTL. Any other value leaves the direction unchanged.
        if (context.getResources().getString(R.string.isRTL).equals("true")) {
            window.getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    /**
     * Subtracts itemPerRow + 1 gaps, one before each item and one after the last, converted from
     * dp to px, then splits what is left evenly. For example, 1080 px wide, 3 per row and 8 dp at
     * density 3 give (1080 - 24 * 4) / 3 = 328. The int cast drops any fraction.
     */
    public int calculateItemWidth(int itemPerRow, int space) {
        final float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, space,
                context.getResources().getDisplayMetrics());
        int screenWidth = getScreenWidth();
        return (int) ((screenWidth - padding * (itemPerRow + 1)) / itemPerRow);
    }

    public int getScreenWidth() {
        // Width in pixels of the default display, as reported by Display.getWidth. The height is
        // stored in the Point but not returned.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        size.set(display.getWidth(), display.getHeight());
        return size.x;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        // False when there is no active network, and also when one exists but is not connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
