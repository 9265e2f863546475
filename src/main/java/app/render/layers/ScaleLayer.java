package app.render.layers;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.indicator.config.IndicatorConfig;
import app.render.animation.AnimationValue;

/**
 * The scale animation: unselected items are shrunk by the scale factor and grow to full size when
 * selected.
 */
public class ScaleLayer extends Layer
{
    public ScaleLayer(Paint paint, IndicatorConfig config)
    {
        super(paint, config);
    }

    public void draw(Canvas canvas, AnimationValue value, int position, int x, int y)
    {
        float progress = progress(value.fraction, position);
        float scale = config.getScaleFactor() + (1 - config.getScaleFactor()) * progress;
        circle(canvas, x, y, config.getRadius() * scale, color(progress));
    }
}
