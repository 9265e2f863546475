/*
 * State and drawing are kept apart. setChecked records checked at once, while progress, from 0 for
 * off to 1 for on, drives what onDraw paints. The PROGRESS property lets an ObjectAnimator move
 * progress and redraw on each frame. blend mixes the off and on colours by progress, so track and
 * thumb change colour as the thumb slides.
 */
package net.valbevik.app.ui.components;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.ui.widgets.FloatProperty;

/**
 * On/off switch drawn as a rounded track with a round thumb. It takes no clicks of its own: a tap
 * goes to the row that holds it, whose handler sets it. The thumb slides when the change is animated.
 */
public class Switch extends View {

    /**
     * setFloatValue invalidates so every animated value is drawn; get lets the animator start from
     * the current progress.
     */
    private static final FloatProperty<Switch> PROGRESS = new FloatProperty<Switch>("progress") {
        @Override
        public void setFloatValue(Switch object, float value) {
            object.progress = value;
            object.invalidate();
        }

        @Override
        public Float get(Switch object) {
            return object.progress;
        }
    };

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked;
    private float progress;
    /**
     * Held so that a new change can cancel a slide still running.
     */
    private ObjectAnimator animator;
    private int trackColor = 0xFFBDBDBD;
    private int trackCheckedColor = 0xFF4CAF50;
    private int thumbColor = 0xFFFFFFFF;
    private int thumbCheckedColor = 0xFFFFFFFF;

    public Switch(Context context) {
        super(context);
    }

    /**
     * Colour resources for the track (off, on) and the thumb (off, on).
     */
    public void setColors(int trackRes, int trackCheckedRes, int thumbRes, int thumbCheckedRes) {
        trackColor = ContextCompat.getColor(getContext(), trackRes);
        trackCheckedColor = ContextCompat.getColor(getContext(), trackCheckedRes);
        thumbColor = ContextCompat.getColor(getContext(), thumbRes);
        thumbCheckedColor = ContextCompat.getColor(getContext(), thumbCheckedRes);
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked, boolean animated) {
        // Setting the current state again leaves a running slide alone.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        float target = checked ? 1f : 0f;
        // A view not attached to a window skips animation and jumps to the end state.
        if (animated && isAttachedToWindow()) {
            // With a single value, the animator starts from the current progress, so reversing
            // mid-slide continues from where the thumb is.
            animator = ObjectAnimator.ofFloat(this, PROGRESS, target);
            animator.setDuration(200);
            animator.start();
        } else {
            progress = target;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // Nothing is drawn before the view has a size.
        if (w <= 0 || h <= 0) {
            return;
        }
        // The track is 60% of the height, centred vertically.
        float trackHeight = h * 0.6f;
        float top = (h - trackHeight) / 2f;
        rect.set(0, top, w, top + trackHeight);
        paint.setColor(blend(trackColor, trackCheckedColor, progress));
        canvas.drawRoundRect(rect, trackHeight / 2f, trackHeight / 2f, paint);

        float radius = h / 2f;
        // Example: w 50 and h 20 give a track 12 high from y 4 to 16, and a thumb of radius 10
        // whose centre moves from 10 (off) through 25 (progress 0.5) to 40 (on).
        float cx = radius + (w - 2 * radius) * progress;
        paint.setColor(blend(thumbColor, thumbCheckedColor, progress));
        canvas.drawCircle(cx, h / 2f, radius, paint);
    }

    private static int blend(int from, int to, float t) {
        // Each channel moves linearly between the two colours. For example, 0 to 200 at t 0.5
        // gives 100, and t 0 or 1 returns the end colours.
        int a = (int) (((from >>> 24) & 0xFF) + (((to >>> 24) & 0xFF) - ((from >>> 24) & 0xFF)) * t);
        int r = (int) (((from >> 16) & 0xFF) + (((to >> 16) & 0xFF) - ((from >> 16) & 0xFF)) * t);
        int g = (int) (((from >> 8) & 0xFF) + (((to >> 8) & 0xFF) - ((from >> 8) & 0xFF)) * t);
        int b = (int) ((from & 0xFF) + ((to & 0xFF) - (from & 0xFF)) * t);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
