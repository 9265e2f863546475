/*
 * Every variant except error uses LENGTH_SHORT. info, success and warning differ only in name and
 * return the same plain toast.
 */
package toasts;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast factories. Every method returns the Toast unshown; callers call show().
 */
public class ToastUtils {

    public static Toast makeText(Context context, String text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    public static Toast makeText(Context context, String text) {
        return makeText(context, text, Toast.LENGTH_SHORT);
    }

    public static Toast info(Context context, String text) {
        return makeText(context, text);
    }

    public static Toast success(Context context, String text) {
        return makeText(context, text);
    }

    public static Toast warning(Context context, String text) {
        return makeText(context, text);
    }

    public static Toast error(Context context, String text) {
        return makeText(context, text, Toast.LENGTH_LONG);
    }

    /**
     * Shows its toast before returning it.
     */
    public static Toast show(Context context, String text) {
        Toast toast = makeText(context, text);
        toast.show();
        return toast;
    }
}
