package app.render.layers;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.core.graphics.ColorUtils;

import app.indicator.config.IndicatorConfig;
import app.indicator.config.Orientation;
import app.viewutil.CoordinateUtils;

/**
 * What the indicator layers share: the Paint and config they draw with, and the animation's
 * geometry. The selection animates from the other item of the pair (the last selected one when
 * interactive, else the current one) to the selected item.
 */
public abstract class Layer
{
    protected final Paint paint;
    protected final IndicatorConfig config;

    protected Layer(Paint paint, IndicatorConfig config)
    {
        this.paint = paint;
        this.config = config;
    }

    /**
     * How selected the item at position looks: the selected item goes from 0 to 1 as the
     * animation runs, the other item of the pair from 1 to 0.
     */
    protected float progress(float fraction, int position)
    {
        return position == config.getSelectedPosition() ? fraction : 1 - fraction;
    }

    protected int color(float progress)
    {
        return ColorUtils.blendARGB(config.getUnselectedColor(), config.getSelectedColor(), progress);
    }

    protected void circle(Canvas canvas, float x, float y, float radius, int color)
    {
        paint.setColor(color);
        canvas.drawCircle(x, y, radius, paint);
    }

    /**
     * The coordinate along the indicator that is the given fraction of the way from the other
     * item of the pair to the selected one.
     */
    protected float moving(float fraction)
    {
        int from = config.isInteractive() ? config.getLastSelectedPosition() : config.getCurrentPosition();
        float start = along(from);
        return start + (along(config.getSelectedPosition()) - start) * fraction;
    }

    /** Draws a circle at a coordinate along the indicator, taking the other one from x or y. */
    protected void circleAlong(Canvas canvas, float along, float x, float y, float radius, int color)
    {
        if (horizontal()) {
            circle(canvas, along, y, radius, color);
        } else {
            circle(canvas, x, along, radius, color);
        }
    }

    /** Draws a rounded bar along the indicator that joins the circles centred at start and end. */
    protected void bar(Canvas canvas, float start, float end, int x, int y, float halfThickness)
    {
        float low = Math.min(start, end) - config.getRadius();
        float high = Math.max(start, end) + config.getRadius();
        RectF rect = horizontal()
                ? new RectF(low, y - halfThickness, high, y + halfThickness)
                : new RectF(x - halfThickness, low, x + halfThickness, high);
        paint.setColor(config.getSelectedColor());
        canvas.drawRoundRect(rect, halfThickness, halfThickness, paint);
    }

    private boolean horizontal()
    {
        return config.getOrientation() == Orientation.HORIZONTAL;
    }

    private int along(int position)
    {
        return horizontal() ? CoordinateUtils.getItemX(config, position) : CoordinateUtils.getItemY(config, position);
    }
}
