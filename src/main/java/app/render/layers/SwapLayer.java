/*
 * Draws one item's swap animation as two dots that travel the same path with mirrored progress, so
 * they trade places.
 */
package app.render.layers;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.indicator.config.IndicatorConfig;
import app.render.animation.AnimationValue;

/**
 * The swap animation: the selected dot and the unselected one trade places.
 */
public class SwapLayer extends Layer
{
    public SwapLayer(Paint paint, IndicatorConfig config)
    {
        super(paint, config);
    }

    public void draw(Canvas canvas, AnimationValue value, int position, int x, int y)
    {
        // Drawn first with the fraction reversed, so the selected dot painted next covers it where
        // they cross; at fraction 0.25 this dot gets moving(0.75).
        circleAlong(canvas, moving(1 - value.fraction), x, y, config.getRadius(), config.getUnselectedColor());
        circleAlong(canvas, moving(value.fraction), x, y, config.getRadius(), config.getSelectedColor());
    }
}
