/*
 * Settings row with an icon-and-title label on the left and a switch on the right, always measured
 * at 48 dp tall. The title color is read from the current theme at construction and again each
 * time the row attaches to a window. Checked state is read and written straight through to the
 * switch.
 */
package app.ui.widgets;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import app.utils.AppExecutors;
import app.common.Logger;

import net.valbevik.app.ui.actionbar.Theme;
import net.valbevik.app.ui.components.LayoutParamsFactory;
import net.valbevik.app.ui.components.Switch;

import xyz.musicgram.app.R;

public class ToggleRow extends FrameLayout {

    private TextView titleView;
    private Switch toggle;
    private RectF bounds = new RectF();

    public ToggleRow(Context context) {
        super(context);
        titleView = new TextView(context);
        titleView.setTextColor(Theme.getColor(R.color.key_chats_menuItemText));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
        titleView.setTypeface(AppExecutors.loadTypeface("fonts/rmedium.ttf"));
        titleView.setLines(1);
        titleView.setMaxLines(1);
        titleView.setSingleLine(true);
        // Single-line, left-aligned text keeps a long title on one line; the 29 dp compound
        // padding separates the icon from the text.
        titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        titleView.setCompoundDrawablePadding(AppExecutors.dp(29));
        addView(titleView, LayoutParamsFactory.createLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.TOP | Gravity.LEFT, 19, 0, 16, 0));

        toggle = new Switch(context);
        toggle.setColors(R.color.key_switchTrack, R.color.key_switchTrackChecked, R.color.key_windowBackgroundWhite, R.color.key_windowBackgroundWhite);
        // The switch is 37 by 20 with margins of 22 on both sides, centred vertically at the right
        // edge.
        addView(toggle, LayoutParamsFactory.createLayoutParams(37, 20, Gravity.CENTER_VERTICAL | Gravity.RIGHT, 22, 0, 22, 0));
    }

    public boolean isChecked() {
        return toggle.isChecked();
    }

    public void setChecked(boolean checked) {
        toggle.setChecked(checked, true);
    }

    /**
     * mutate() gives this row its own drawable state, so the MULTIPLY tint does not change the
     * same icon elsewhere. Any failure, such as an unknown resource id, is logged, and the title
     * text set first stays.
     */
    public void setTitleWithIcon(String title, @DrawableRes int iconRes) {
        try {
            titleView.setText(title);
            Drawable drawable = getResources().getDrawable(iconRes).mutate();
            drawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.icons), PorterDuff.Mode.MULTIPLY));
            titleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } catch (Throwable e) {
            Logger.logException(e);
        }
    }

    /**
     * Reapplies the theme color on every attach, so a theme changed while the row was detached
     * shows up when it returns.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        titleView.setTextColor(Theme.getColor(R.color.key_chats_menuItemText));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(AppExecutors.dp(48), MeasureSpec.EXACTLY));
    }
}
