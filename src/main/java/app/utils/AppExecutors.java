package app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import net.valbevik.app.ApplicationLoader;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Static helpers shared by the screens: dp conversion, screen size, typefaces loaded from assets,
 * and the main-thread handler that runs tasks posted from anywhere.
 */
public class AppExecutors {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Map<String, Typeface> typefaceCache = new HashMap<>();
    private static Context context;
    private static float density = Resources.getSystem().getDisplayMetrics().density;

    public static void init(Activity activity) {
        context = activity.getApplicationContext();
        density = activity.getResources().getDisplayMetrics().density;
    }

    private static Context getContext() {
        return context != null ? context : ApplicationLoader.applicationContext;
    }

    public static int dp(int value) {
        return dp((float) value);
    }

    public static int dp(float value) {
        if (value == 0) {
            return 0;
        }
        return (int) Math.ceil(density * value);
    }

    public static Point getScreenSize() {
        Context ctx = getContext();
        DisplayMetrics metrics = ctx != null ? ctx.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Loads a font by its short name, e.g. "shabnam" gives assets/fonts/Shabnam.ttf.
     */
    public static Typeface getTypeface(String name) {
        return loadTypeface("fonts/" + name.substring(0, 1).toUpperCase(Locale.ROOT) + name.substring(1) + ".ttf");
    }

    public static Typeface loadTypeface(String assetPath) {
        synchronized (typefaceCache) {
            Typeface typeface = typefaceCache.get(assetPath);
            if (typeface == null) {
                try {
                    typeface = Typeface.createFromAsset(getContext().getAssets(), assetPath);
                } catch (Exception e) {
                    return Typeface.DEFAULT;
                }
                typefaceCache.put(assetPath, typeface);
            }
            return typeface;
        }
    }

    /**
     * Queues the task on the main thread; it runs after the work in progress. Every caller's task
     * touches views or the stores, which belong to the main thread.
     */
    public static void execute(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * Runs at once when called on the main thread, otherwise posts to it.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
