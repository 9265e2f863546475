/*
 * Shows a pushed dialog, given as JSON in the "json" intent extra, in a window 85% of the screen
 * wide. onCreate builds the view tree in code, parses the JSON into Dialog, then reveals the
 * title, content and cancel button only for non-empty texts and wires the clicks. Tapping the
 * image opens the dialog's url, and the OK button does the same by clicking the image, while close
 * and cancel finish the activity.
 */
package net.bravatra.firebase.push;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import image.ImageLoadTask;

import com.google.gson.Gson;

import java.util.Objects;

import net.valbevik.app.ui.components.LayoutParamsFactory;
import net.bravatra.firebase.models.Dialog;

import xyz.musicgram.app.R;

public class PushDialogActivity extends Activity {
    /**
     * These fields are filled by buildLayout, which onCreate calls before any of them is used.
     */
    TextView titleView, contentView, okView, cancelView;
    ImageView imageView;
    ImageView closeView;

    /**
     * Builds a vertical column of a header with title and close icon, the image, the content text,
     * then a footer with OK and cancel; title, image, content and cancel start hidden.
     */
    private View buildLayout() {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout header = new LinearLayout(this);
        header.setOrientation(LinearLayout.HORIZONTAL);

        titleView = new TextView(this);
        header.addView(titleView, LayoutParamsFactory.create(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.START | Gravity.CENTER_VERTICAL,
                0f, 0f, 22f, 0f
        ));
        titleView.setVisibility(View.GONE);

        closeView = new ImageView(this);
        closeView.setImageResource(R.drawable.ic_baseline_close);
        closeView.setBackgroundResource(R.drawable.circle_placeholder);
        header.addView(closeView, LayoutParamsFactory.create(
                20,
                20f,
                Gravity.END,
                0f, 0f, 0f, 0f
        ));
        linearLayout.addView(header);

        imageView = new ImageView(this);
        linearLayout.addView(imageView, LayoutParamsFactory.create(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER,
                0f, 0f, 0f, 0f
        ));
        imageView.setVisibility(View.GONE);


        contentView = new TextView(this);
        linearLayout.addView(contentView, LayoutParamsFactory.create(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER,
                3f, 3f, 3f, 3f
        ));
        contentView.setVisibility(View.GONE);

        LinearLayout footer = new LinearLayout(this);
        header.setOrientation(LinearLayout.HORIZONTAL);

        okView = new TextView(this);
        footer.addView(okView, LayoutParamsFactory.create(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER,
                3f, 3f, 3f, 3f
        ));

        cancelView = new TextView(this);
        footer.addView(cancelView, LayoutParamsFactory.create(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER,
                3f, 3f, 3f, 3f
        ));
        cancelView.setVisibility(View.GONE);

        linearLayout.addView(footer);
        return linearLayout;
    }

    private void onCloseClicked(View view) {
        finish();
    }

    /**
     * Bound per dialog through a lambda in onCreate, since a click listener receives only the view
     * and not the Dialog.
     */
    private void openLink(Dialog dialog, View view) {
        // A missing url, or one that no app opens, leaves the dialog as it is.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(dialog.getUrl())));
        } catch (ActivityNotFoundException e) {
            Log.e("musicgrampda", "openLink: ", e);
        }
    }

    private void onOkClicked(View view) {
        // Reuses the image's click listener, so OK opens the same link; that listener is set in
        // onCreate before the view is shown.
        imageView.callOnClick();
    }

    private void onCancelClicked(View view) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, or the window feature request fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Log.i("musicgrampda", "onCreate: ");
        View view = buildLayout();
        // Lifts all StrictMode checks on this thread, so no policy violation is raised for work
        // done on the main thread here.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
        Intent i = getIntent();


        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // Width is 85% of the screen, truncated: a 1080 px wide display gives 918 px, while the
        // height wraps the content.
        getWindow().setLayout((int) (width * 0.85), WindowManager.LayoutParams.WRAP_CONTENT);

        this.setFinishOnTouchOutside(false);

        String json = i.getStringExtra("json");

        Gson gson = new Gson();


        // A missing extra makes Gson return null, and the check below then throws, ending onCreate
        // with an exception.
        Dialog dialog = gson.fromJson(json, new TypeToken<Dialog>() {
        }.getType());
        Objects.requireNonNull(dialog);


        // The image loads only when a url is given, and the loading task receives the image view
        // to fill.
        if (!dialog.getImageUrl().isEmpty())
            new ImageLoadTask(imageView).execute(dialog.getImageUrl());
        if (!dialog.getTitle().isEmpty()) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(dialog.getTitle());
        }

        closeView.setOnClickListener(this::onCloseClicked);

        // The lambda captures the parsed dialog, so a later tap opens its url.
        imageView.setOnClickListener(clickedView -> openLink(dialog, clickedView));
        if (!dialog.getContent().isEmpty()) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(dialog.getContent());
        }
        // OK stays visible and gets its text even when the label is empty.
        okView.setText(dialog.getBtnOkText());
        okView.setOnClickListener(this::onOkClicked);
        // Cancel is shown and clickable only with a non-empty label; otherwise, of the dialog's
        // own views, only the close icon finishes the activity.
        if (!dialog.getBtnCancelText().isEmpty()) {
            cancelView.setVisibility(View.VISIBLE);
            cancelView.setText(dialog.getBtnCancelText());
            cancelView.setOnClickListener(this::onCancelClicked);
        }

        // Set last, after every view has its text, visibility and listeners.
        setContentView(view);
    }
}
