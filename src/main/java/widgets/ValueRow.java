/*
 * Builds a horizontal settings row in code. The title TextView takes all spare width (width 0,
 * weight 1) and carries the icon as its start drawable, while the value TextView wraps its text at
 * the end side. set fills title, icon, value and the divider flag, then invalidates so onDraw
 * draws or drops the bottom line.
 */
package widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.utils.AppExecutors;

import xyz.musicgram.app.R;

/**
 * A settings row: icon and title on the start side, the current value on the end side, an
 * optional line under it.
 */
public class ValueRow extends LinearLayout {
    private final TextView titleView, valueView;
    private final Paint linePaint = new Paint();
    private boolean divider;

    public ValueRow(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // A LinearLayout skips onDraw by default; without this the divider line would never be
        // drawn.
        setWillNotDraw(false);
        linePaint.setColor(0x1F000000);
        // The same padding value is used on all four sides and as the gap between icon and title.
        int pad = AppExecutors.dp(16);
        setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        titleView.setTextColor(getResources().getColor(R.color.primaryText));
        titleView.setCompoundDrawablePadding(pad);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        valueView = new TextView(context);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        valueView.setTextColor(getResources().getColor(R.color.secondaryText));
        addView(valueView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void set(String title, String value, int iconRes, boolean divider) {
        titleView.setText(title);
        // An iconRes of 0 leaves the start side without an icon.
        titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0);
        setValue(value);
        this.divider = divider;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The line sits one pixel above the bottom edge and runs between the left and right
        // padding, so it stays inside the view.
        if (divider) canvas.drawLine(getPaddingLeft(), getHeight() - 1, getWidth() - getPaddingRight(), getHeight() - 1, linePaint);
    }

    public String getValue() {
        return valueView.getText().toString();
    }

    public void setValue(String value) {
        valueView.setText(value);
    }
}
