/*
 * Turns a list of ProfileItem objects into settings rows built in code, with no layout inflation.
 * getItemViewType picks a view type from the item's class, onCreateViewHolder builds the matching
 * view, and onBindViewHolder fills it by casting itemView. That cast is sound only because both
 * methods test the item classes the same way. The adapter keeps the caller's list by reference, so
 * the caller must notify the adapter after changing it. An item of any other class is drawn as a
 * divider and gets no binding.
 */
package adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.widgets.ToggleRow;

import app.utils.AppExecutors;

import java.util.ArrayList;

import items.ProfileItem;

import widgets.ValueRow;

import xyz.musicgram.app.R;

/**
 * The settings rows: headers and info lines as text, edit and action rows as ValueRow, switches
 * as ToggleRow, dividers as a thin band.
 */
public class ProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * DIVIDER is the fallback type. Only HEADER and INFO rows become TextViews.
     */
    private static final int HEADER = 0, EDIT = 1, DIVIDER = 2, ACTION = 3, SWITCH = 4, INFO = 5;
    private final Activity activity;
    private final ArrayList<ProfileItem> items;

    public ProfileAdapter(Activity activity, ArrayList<ProfileItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        ProfileItem item = items.get(position);
        if (item instanceof ProfileItem.HeaderItem) return HEADER;
        if (item instanceof ProfileItem.EditItem) return EDIT;
        if (item instanceof ProfileItem.ActionItem) return ACTION;
        if (item instanceof ProfileItem.SwitchItem) return SWITCH;
        if (item instanceof ProfileItem.InfoItem) return INFO;
        // Any item that is not one of the five tested subclasses lands here. onBindViewHolder has
        // no branch for it, so it stays an empty band.
        return DIVIDER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // The 16dp side padding applies only to the TextView rows. ValueRow and ToggleRow handle
        // their own spacing.
        int pad = AppExecutors.dp(16);
        if (viewType == EDIT || viewType == ACTION) {
            view = new ValueRow(activity);
        } else if (viewType == SWITCH) {
            view = new ToggleRow(activity);
        } else if (viewType == DIVIDER) {
            view = new View(activity);
            view.setBackgroundColor(0x0F000000);
            view.setMinimumHeight(AppExecutors.dp(8));
        } else {
            TextView text = new TextView(activity);
            // A header gets 16dp above its text to separate it from the previous group. An info
            // line gets no top padding, so it sits close to the row before it. Both get 8dp below.
            text.setPadding(pad, viewType == HEADER ? pad : 0, pad, AppExecutors.dp(8));
            if (viewType == HEADER) {
                text.setTextColor(activity.getResources().getColor(R.color.colorAccent));
                text.setTypeface(Typeface.DEFAULT_BOLD);
                text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            } else {
                text.setTextColor(activity.getResources().getColor(R.color.secondaryText));
                text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            }
            view = text;
        }
        // Dividers get a fixed 8dp height, which matches their minimum height. All other rows wrap
        // their content and fill the width.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                viewType == DIVIDER ? AppExecutors.dp(8) : ViewGroup.LayoutParams.WRAP_CONTENT));
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough here. The
        // holder carries no view references.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ProfileItem item = items.get(position);
        View view = holder.itemView;
        // Each cast below matches the view built for the same class. For example, an EditItem
        // always gets a ValueRow because getItemViewType returned EDIT for it.
        if (item instanceof ProfileItem.HeaderItem) {
            ((TextView) view).setText(((ProfileItem.HeaderItem) item).title);
        } else if (item instanceof ProfileItem.InfoItem) {
            ((TextView) view).setText(((ProfileItem.InfoItem) item).text);
        } else if (item instanceof ProfileItem.EditItem) {
            // A null value is shown as an empty string. Edit rows always pass icon 0 and show a
            // divider.
            ProfileItem.EditItem edit = (ProfileItem.EditItem) item;
            ((ValueRow) view).set(edit.label, edit.value == null ? "" : edit.value, 0, true);
        } else if (item instanceof ProfileItem.ActionItem) {
            // Action rows pass their own value, icon and divider flag unchanged, including a null
            // value.
            ProfileItem.ActionItem action = (ProfileItem.ActionItem) item;
            ((ValueRow) view).set(action.title, action.value, action.iconRes, action.divider);
        } else if (item instanceof ProfileItem.SwitchItem) {
            ProfileItem.SwitchItem toggle = (ProfileItem.SwitchItem) item;
            ((ToggleRow) view).setTitleWithIcon(toggle.title, toggle.iconRes);
            ((ToggleRow) view).setChecked(toggle.checked);
        }
    }
}
