/*
 * Builds and shows a bottom-sheet chooser each time show is called, from the options, title, flags
 * and action set beforehand. The setters only store values, so they must run before show to take
 * effect. In the list mode a row tap goes straight to select; in the selectable mode a row tap
 * records selectedIndex and enables the action button, which then calls select. select hands the
 * row to the action and dismisses the dialog, which in turn fires the onDismiss callback.
 */
package app.sheets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.utils.AppExecutors;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Bottom-sheet chooser over a list of SheetOption rows.
 * Not selectable: a tap on a row runs the action with that row at once and closes the sheet.
 * Selectable: a tap marks the row, and the action button (labelled with the action's label) runs
 * the action with the marked row and closes the sheet.
 */
public class OptionSheet {

    /**
     * Holds its own list of the entries given to setItems, so later changes to the caller's list
     * do not alter the sheet.
     */
    private final List<SheetOption> items = new ArrayList<>();
    private String title;
    private boolean selectable;
    private boolean cancelable = true;
    private String actionLabel;
    private Function2<? super Integer, ? super SheetOption, Unit> action;
    private BottomSheetDialog dialog;
    /**
     * -1 means no row is marked; row taps in the selectable mode set it, and show resets it.
     */
    private int selectedIndex = -1;

    public OptionSheet() {
    }

    public void setItems(List<SheetOption> options) {
        items.clear();
        if (options != null) {
            items.addAll(options);
        }
    }

    /** The sheet is always a list, the one layout there is. */
    public void setLayout(SheetLayout layout) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setAction(String label, Function2<? super Integer, ? super SheetOption, Unit> action) {
        this.actionLabel = label;
        this.action = action;
    }

    /**
     * Shows the sheet. onDismiss, if given, is called with this sheet when it closes.
     */
    public void show(Context context, Object arguments, Function1<? super OptionSheet, Unit> onDismiss) {
        // Reset so a row marked during an earlier showing cannot enable the action button or be
        // passed to the action.
        selectedIndex = -1;
        dialog = new BottomSheetDialog(context);
        // When false, the back button and taps outside the sheet no longer close it, so only
        // select can.
        dialog.setCancelable(cancelable);

        // 16 dp in pixels, rounded up; on a screen of density 2 this is 32 px.
        int pad = AppExecutors.dp(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            titleView.setPadding(0, 0, 0, pad / 2);
            root.addView(titleView);
        }

        // Created before the rows because the radio row listeners capture it to enable it; it is
        // only added to the layout in the selectable mode.
        Button actionButton = new Button(context);
        ViewGroup rows;
        if (selectable) {
            RadioGroup group = new RadioGroup(context);
            group.setOrientation(RadioGroup.VERTICAL);
            for (int i = 0; i < items.size(); i++) {
                RadioButton row = new RadioButton(context);
                bindRow(context, row, items.get(i));
                // Each radio row gets a unique id so the RadioGroup can tell the rows apart when
                // it keeps a single one checked.
                row.setId(View.generateViewId());
                final int index = i;
                // Only marks the row; the action waits for the button.
                row.setOnClickListener(v -> {
                    selectedIndex = index;
                    actionButton.setEnabled(true);
                });
                group.addView(row);
            }
            rows = group;
        } else {
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < items.size(); i++) {
                TextView row = new TextView(context);
                bindRow(context, row, items.get(i));
                final int index = i;
                // Here a tap runs the action at once and closes the sheet.
                row.setOnClickListener(v -> select(index));
                list.addView(row);
            }
            rows = list;
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(rows);
        // A height of 0 with weight 1 makes the scroll view take the space left after the title
        // and button, so a long list scrolls instead of pushing the button off the sheet.
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        if (selectable) {
            actionButton.setText(actionLabel);
            // Stays disabled until a row is tapped.
            actionButton.setEnabled(false);
            actionButton.setOnClickListener(v -> {
                if (selectedIndex >= 0) {
                    select(selectedIndex);
                }
            });
            root.addView(actionButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        dialog.setContentView(root);
        // Fires on every close: after select, on back, or on an outside tap.
        dialog.setOnDismissListener(d -> {
            if (onDismiss != null) {
                onDismiss.invoke(this);
            }
        });
        dialog.show();
    }

    /**
     * The action runs before the dismiss, so the onDismiss callback from show follows it.
     */
    private void select(int index) {
        if (action != null) {
            action.invoke(index, items.get(index));
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Shared by both modes; a RadioButton is a TextView, so the same styling applies.
     */
    private void bindRow(Context context, TextView row, SheetOption option) {
        row.setText(option.getLabel());
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        row.setMinHeight(AppExecutors.dp(48));
        row.setCompoundDrawablePadding(AppExecutors.dp(16));
        Drawable icon = option.getIcon();
        if (icon != null) {
            int size = AppExecutors.dp(24);
            // Bounds set to a 24 dp square because setCompoundDrawablesRelative draws with the
            // drawable's own bounds and would draw nothing useful without them.
            icon.setBounds(0, 0, size, size);
            row.setCompoundDrawablesRelative(icon, null, null, null);
        }
    }
}
