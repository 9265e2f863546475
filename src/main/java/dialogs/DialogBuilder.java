/*
 * Collects input fields and button settings through its setters, then show builds a form with one
 * label and one EditText per field and opens an AlertDialog. The positive button gets its own
 * listener after the dialog is shown, so validation can keep the dialog open. A successful press
 * dismisses the dialog, then passes the Bundle to onPositive; any close also calls onDismiss with
 * this builder.
 */
package dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import inputs.InputField;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.utils.AppExecutors;

import xyz.musicgram.app.R;

/**
 * A dialog of input fields. The positive button hands back a Bundle of the values (field name →
 * text) and closes the dialog; while a required field is empty it only marks that field.
 */
public class DialogBuilder {
    private String title = "";
    private final ArrayList<InputField> inputs = new ArrayList<>();
    private String positiveText = "OK";
    private Function1<Bundle, Unit> onPositive;
    private AlertDialog dialog;

    public void setTitle(String title) {
        this.title = title;
    }

    public void addInput(InputField field) {
        inputs.add(field);
    }

    public void addInputs(InputField... fields) {
        inputs.addAll(Arrays.asList(fields));
    }

    public void setPositiveButton(String text, Function1<Bundle, Unit> onPositive) {
        this.positiveText = text;
        this.onPositive = onPositive;
    }

    /** cancelText names the negative button (null: the platform's "Cancel"); onDismiss runs when the dialog closes. */
    public void show(Activity activity, String cancelText, Function1<DialogBuilder, Unit> onDismiss) {
        LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        // 20 dp at the sides, half of that at the top and none below, so the fields sit close to
        // the buttons.
        int pad = AppExecutors.dp(20);
        form.setPadding(pad, pad / 2, pad, 0);
        for (InputField field : inputs) {
            TextView label = new TextView(activity);
            label.setText(field.getLabel());
            form.addView(label);
            // A new EditText is made for each field on every show, and the field keeps a reference
            // to it, which is where the values are read from later.
            form.addView(field.createView(activity));
        }
        dialog = new AlertDialog.Builder(activity, R.style.ThemeDialog)
                .setTitle(title)
                .setView(form)
                .setPositiveButton(positiveText, null)
                .setNegativeButton(cancelText != null ? cancelText : activity.getString(android.R.string.cancel), null)
                .setOnDismissListener(d -> {
                    if (onDismiss != null) onDismiss.invoke(this);
                })
                .create();
        dialog.show();
        // Set after show because the button exists only once the dialog is shown; this listener
        // replaces the default that closes the dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            Bundle values = new Bundle();
            for (InputField field : inputs) {
                // Fields are checked in order and the first empty required one stops the loop, so
                // only it is marked; text of only spaces counts as empty, but stored values keep
                // their spaces.
                if (field.isRequired() && field.getText().trim().isEmpty()) {
                    field.setError(field.getLabel() + " is required");
                    return;
                }
                values.putString(field.getName(), field.getText());
            }
            // Dismissing also triggers the onDismiss listener set above.
            dialog.dismiss();
            if (onPositive != null) onPositive.invoke(values);
        });
    }
}
