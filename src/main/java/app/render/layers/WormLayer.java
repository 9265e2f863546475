package app.render.layers;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.indicator.config.IndicatorConfig;
import app.render.animation.AnimationValue;

/**
 * The worm animation: the selected dot stretches toward its new place, then its tail catches up.
 */
public class WormLayer extends Layer
{
    public WormLayer(Paint paint, IndicatorConfig config)
    {
        super(paint, config);
    }

    public void draw(Canvas canvas, AnimationValue value, int x, int y)
    {
        circle(canvas, x, y, config.getRadius(), config.getUnselectedColor());
        // The head covers the whole way in the first half of the animation, the tail in the second.
        float head = moving(Math.min(1, value.fraction * 2));
        float tail = moving(Math.max(0, value.fraction * 2 - 1));
        bar(canvas, tail, head, x, y, config.getRadius());
    }
}
