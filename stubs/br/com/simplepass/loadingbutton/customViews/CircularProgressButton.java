// Stands in for br.com.simplepass.loadingbutton.customViews.CircularProgressButton (the
// loading-button-android library), which this build does not get from Maven: a Button that shows
// a progress arc instead of its text between startAnimation() and revertAnimation(), with the members the app calls.
package br.com.simplepass.loadingbutton.customViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class CircularProgressButton extends AppCompatButton {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private CharSequence idleText;
    private boolean inProgress;
    private float progress;

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    /** Enters the progress state: the text is hidden and a progress arc shows until revertAnimation(). */
    public void startAnimation() {
        if (inProgress) {
            return;
        }
        idleText = getText();
        inProgress = true;
        progress = 0;
        setText("");
        setClickable(false);
        invalidate();
    }

    /** Leaves the progress state and shows the button's text again. */
    public void revertAnimation() {
        if (!inProgress) {
            return;
        }
        inProgress = false;
        setText(idleText);
        setClickable(true);
        invalidate();
    }

    /** Stops a running morph; this stand-in does not animate, so the button stays as it is. */
    public void stopAnimation() {
        clearAnimation();
    }

    /** Determinate progress, 0 to 100, drawn while in the progress state. */
    public void setProgress(float value) {
        progress = Math.max(0, Math.min(100, value));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!inProgress) {
            return;
        }
        paint.setColor(getCurrentTextColor());
        float size = Math.min(getWidth(), getHeight()) * 0.6f;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        oval.set(left, top, left + size, top + size);
        float sweep = progress > 0 ? 360 * progress / 100f : 270;
        canvas.drawArc(oval, -90, sweep, false, paint);
    }
}
