/*
 * A FrameLayout whose width matches the size the parent offers and whose height is a fixed pixel
 * value, whatever its children want.
 */
package app.ui.widgets;

import android.content.Context;
import android.widget.FrameLayout;

public class FixedHeightFrameLayout extends FrameLayout {

    private int height;

    public FixedHeightFrameLayout(Context context, int height) {
        super(context);
        this.height = height;
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * Skips requestLayout when the height is unchanged, so repeated calls with the same value
     * trigger no new layout pass.
     */
    public void setHeight(int newHeight) {
        if (height != newHeight) {
            height = newHeight;
            requestLayout();
        }
    }

}
