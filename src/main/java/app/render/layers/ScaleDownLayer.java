package app.render.layers;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.indicator.config.IndicatorConfig;
import app.render.animation.AnimationValue;

/**
 * The scale-down animation: the selected item shrinks by the scale factor, the others keep full
 * size.
 */
public class ScaleDownLayer extends Layer
{
    public ScaleDownLayer(Paint paint, IndicatorConfig config)
    {
        super(paint, config);
    }

    public void draw(Canvas canvas, AnimationValue value, int position, int x, int y)
    {
        float progress = progress(value.fraction, position);
        float scale = 1 - (1 - config.getScaleFactor()) * progress;
        circle(canvas, x, y, config.getRadius() * scale, color(progress));
    }
}
