package app.render.layers;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.indicator.config.IndicatorConfig;
import app.render.animation.AnimationValue;

/**
 * The colour animation: the item's colour blends between unselected and selected.
 */
public class ColorLayer extends Layer
{
    public ColorLayer(Paint paint, IndicatorConfig config)
    {
        super(paint, config);
    }

    public void draw(Canvas canvas, AnimationValue value, int position, int x, int y)
    {
        circle(canvas, x, y, config.getRadius(), color(progress(value.fraction, position)));
    }
}
