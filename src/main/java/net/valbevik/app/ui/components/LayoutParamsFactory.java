/*
 * Each builder turns its dp arguments into pixels through AppExecutors.dp. size leaves negative
 * layout constants untouched, while margins go straight to AppExecutors.dp.
 */
package net.valbevik.app.ui.components;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.utils.AppExecutors;

/**
 * LayoutParams builders. Sizes and margins are in dp; the negative sizes -1 (MATCH_PARENT) and
 * -2 (WRAP_CONTENT) are kept as they are.
 */
public class LayoutParamsFactory {

    private static int size(float value) {
        // Example: -1 stays MATCH_PARENT, while 48 becomes AppExecutors.dp(48). Any other negative
        // value also passes through unchanged.
        return value < 0 ? (int) value : AppExecutors.dp(value);
    }

    public static FrameLayout.LayoutParams create(int width, int height, int gravity) {
        return new FrameLayout.LayoutParams(size(width), size(height), gravity);
    }

    public static LinearLayout.LayoutParams create(int width, float height, int gravity, float leftMargin, float topMargin, float rightMargin, float bottomMargin) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size(width), size(height));
        params.gravity = gravity;
        // Margins skip size, so a negative margin is scaled like any other value.
        params.setMargins(AppExecutors.dp(leftMargin), AppExecutors.dp(topMargin), AppExecutors.dp(rightMargin), AppExecutors.dp(bottomMargin));
        return params;
    }

    public static FrameLayout.LayoutParams createLayoutParams(int width, float height, int gravity, float leftMargin, float topMargin, float rightMargin, float bottomMargin) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size(width), size(height), gravity);
        params.setMargins(AppExecutors.dp(leftMargin), AppExecutors.dp(topMargin), AppExecutors.dp(rightMargin), AppExecutors.dp(bottomMargin));
        return params;
    }
}
