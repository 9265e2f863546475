package app.render.layers;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.indicator.config.IndicatorConfig;
import app.render.animation.AnimationValue;

/**
 * The fill animation: an unselected item is a ring of the stroke width, which thickens into a full
 * dot when selected.
 */
public class FillLayer extends Layer
{
    public FillLayer(Paint paint, IndicatorConfig config)
    {
        super(paint, config);
    }

    public void draw(Canvas canvas, AnimationValue value, int position, int x, int y)
    {
        float progress = progress(value.fraction, position);
        float stroke = config.getStrokeWidth() + (config.getRadius() - config.getStrokeWidth()) * progress;
        // The Paint is shared with the other layers, so its fill style is put back afterwards.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        circle(canvas, x, y, config.getRadius() - stroke / 2, color(progress));
        paint.setStyle(Paint.Style.FILL);
    }
}
