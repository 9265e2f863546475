package app.render.layers;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.indicator.config.IndicatorConfig;

/**
 * Draws an item that is not animating: in the selected colour or the unselected one.
 */
public class BasicLayer extends Layer
{
    public BasicLayer(Paint paint, IndicatorConfig config)
    {
        super(paint, config);
    }

    public void draw(Canvas canvas, int position, boolean selected, int x, int y)
    {
        circle(canvas, x, y, config.getRadius(), selected ? config.getSelectedColor() : config.getUnselectedColor());
    }
}
