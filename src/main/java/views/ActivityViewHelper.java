/*
 * Shows a long Snackbar with the no-internet message on a remembered activity's anchor view
 * whenever UiHelper reports no network, colouring its text with the stored colour resource. The
 * one shared instance holds only the latest activity, anchor and colour: attach replaces them and
 * checks at once, and resume checks again. resume does nothing until attach has supplied both
 * activity and anchor, or once the activity is finishing.
 */
package views;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import net.valbevik.utils.UiHelper;

import xyz.musicgram.app.R;

/**
 * Tells the user, on the attached activity's view, when there is no internet connection: checked
 * on attach and each time the activity resumes.
 */
public class ActivityViewHelper {
    private static ActivityViewHelper instance;

    private Activity activity;
    private View anchorView;
    private int textColorRes;

    public static ActivityViewHelper getInstance() {
        if (instance == null) {
            instance = new ActivityViewHelper();
        }
        return instance;
    }

    public void attach(Activity activity, View anchorView, int textColorRes) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.textColorRes = textColorRes;
        resume();
    }

    public void resume() {
        if (activity == null || anchorView == null || activity.isFinishing()) {
            return;
        }
        if (!new UiHelper(activity).isNetworkAvailable()) {
            Snackbar snackbar = Snackbar.make(anchorView, R.string.err_internet_not_conn, Snackbar.LENGTH_LONG);
            // The message TextView is looked up by the Material library's own id; if it is not
            // found, the colour is skipped but the Snackbar still shows.
            TextView text = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
            if (text != null) {
                text.setTextColor(ContextCompat.getColor(activity, textColorRes));
            }
            snackbar.show();
        }
    }
}
