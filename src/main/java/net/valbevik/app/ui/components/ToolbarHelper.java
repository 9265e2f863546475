package net.valbevik.app.ui.components;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.common.Localization;

import xyz.musicgram.app.R;

/**
 * Lays out the activity's toolbar (R.id.toolbar) in the language's direction, with the theme's
 * text colour for its title.
 */
public class ToolbarHelper {

    public static void apply(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        if (toolbar == null) {
            return;
        }
        toolbar.setLayoutDirection(Localization.nonEnglish ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        toolbar.setTitleTextColor(activity.getResources().getColor(R.color.primaryText));
    }
}
