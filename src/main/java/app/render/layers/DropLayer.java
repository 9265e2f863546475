package app.render.layers;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.indicator.config.IndicatorConfig;
import app.render.animation.AnimationValue;

/**
 * The drop animation: the selected dot dips out of the row by up to its diameter on its way to its
 * new place.
 */
public class DropLayer extends Layer
{
    public DropLayer(Paint paint, IndicatorConfig config)
    {
        super(paint, config);
    }

    public void draw(Canvas canvas, AnimationValue value, int x, int y)
    {
        float dip = (float) (config.getRadius() * 2 * Math.sin(Math.PI * value.fraction));
        circle(canvas, x, y, config.getRadius(), config.getUnselectedColor());
        circleAlong(canvas, moving(value.fraction), x + dip, y + dip, config.getRadius(), config.getSelectedColor());
    }
}
