package app.render.layers;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.indicator.config.IndicatorConfig;
import app.render.animation.AnimationValue;

/**
 * The slide animation: the selected dot slides over the unselected items to its new place.
 */
public class SlideLayer extends Layer
{
    public SlideLayer(Paint paint, IndicatorConfig config)
    {
        super(paint, config);
    }

    public void draw(Canvas canvas, AnimationValue value, int x, int y)
    {
        circle(canvas, x, y, config.getRadius(), config.getUnselectedColor());
        circleAlong(canvas, moving(value.fraction), x, y, config.getRadius(), config.getSelectedColor());
    }
}
