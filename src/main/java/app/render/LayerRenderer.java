/*
 * Holds one instance of each of ten indicator layers, all built from the same config and sharing
 * one Paint. A caller first sets the item's position and coordinates with setItem, then calls the
 * draw method for the current animation type. Each draw method forwards the stored values, and the
 * AnimationValue where there is one, to its layer.
 */
package app.render;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.render.animation.AnimationValue;
import app.indicator.config.IndicatorConfig;
import app.render.layers.BasicLayer;
import app.render.layers.ScaleLayer;
import app.render.layers.SlideLayer;
import app.render.layers.ThinWormLayer;
import app.render.layers.DropLayer;
import app.render.layers.SwapLayer;
import app.render.layers.FillLayer;
import app.render.layers.WormLayer;
import app.render.layers.ScaleDownLayer;
import app.render.layers.ColorLayer;

/**
 * Draws indicator layers onto a canvas, all for the item and coordinates last passed to setItem.
 */
public class LayerRenderer
{
    private BasicLayer basicLayer;
    private ColorLayer colorLayer;
    private WormLayer wormLayer;
    private ScaleLayer scaleLayer;
    private SlideLayer slideLayer;
    private FillLayer fillLayer;
    private ThinWormLayer thinWormLayer;
    private ScaleDownLayer scaleDownLayer;
    private DropLayer dropLayer;
    private SwapLayer swapLayer;

    private int position;
    private int x;
    private int y;

    public LayerRenderer(IndicatorConfig config)
    {
        // One Paint object is handed to all ten layers, so they all draw with it; it is set up
        // once here as an antialiased fill.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        basicLayer = new BasicLayer(paint, config);
        colorLayer = new ColorLayer(paint, config);
        scaleLayer = new ScaleLayer(paint, config);
        wormLayer = new WormLayer(paint, config);
        slideLayer = new SlideLayer(paint, config);
        fillLayer = new FillLayer(paint, config);
        thinWormLayer = new ThinWormLayer(paint, config);
        dropLayer = new DropLayer(paint, config);
        swapLayer = new SwapLayer(paint, config);
        scaleDownLayer = new ScaleDownLayer(paint, config);
    }

    /**
     * Until setItem is called, the position and coordinates are all zero.
     */
    public void drawBasic(Canvas canvas, boolean selected)
    {
        if (colorLayer != null) {
            // Only the selected flag is passed through; unlike the other draw methods, no
            // AnimationValue is involved.
            basicLayer.draw(canvas, position, selected, x, y);
        }
    }

    public void drawColor(Canvas canvas, AnimationValue value)
    {
        // The color, fill, scale, scale-down and swap layers receive the item position along with
        // the coordinates, so a stale setItem draws at the wrong item.
        if (colorLayer != null) {
            colorLayer.draw(canvas, value, position, x, y);
        }
    }

    public void drawDrop(Canvas canvas, AnimationValue value)
    {
        if (dropLayer != null) {
            dropLayer.draw(canvas, value, x, y);
        }
    }

    public void drawFill(Canvas canvas, AnimationValue value)
    {
        if (fillLayer != null) {
            fillLayer.draw(canvas, value, position, x, y);
        }
    }

    public void drawScale(Canvas canvas, AnimationValue value)
    {
        if (scaleLayer != null) {
            scaleLayer.draw(canvas, value, position, x, y);
        }
    }

    public void drawScaleDown(Canvas canvas, AnimationValue value)
    {
        if (scaleDownLayer != null) {
            scaleDownLayer.draw(canvas, value, position, x, y);
        }
    }

    /**
     * This layer, like the drop, thin worm and worm layers, takes only the coordinates, not the item
     * position.
     */
    public void drawSlide(Canvas canvas, AnimationValue value)
    {
        if (slideLayer != null) {
            slideLayer.draw(canvas, value, x, y);
        }
    }

    public void drawSwap(Canvas canvas, AnimationValue value)
    {
        if (swapLayer != null) {
            swapLayer.draw(canvas, value, position, x, y);
        }
    }

    public void drawThinWorm(Canvas canvas, AnimationValue value)
    {
        if (thinWormLayer != null) {
            thinWormLayer.draw(canvas, value, x, y);
        }
    }

    public void drawWorm(Canvas canvas, AnimationValue value)
    {
        if (wormLayer != null) {
            wormLayer.draw(canvas, value, x, y);
        }
    }

    /**
     * Stores the item and coordinates used by every later draw call. Nothing is redrawn here, so the
     * caller must draw again to see the change.
     */
    public void setItem(int position, int x, int y)
    {
        this.position = position;
        this.x = x;
        this.y = y;
    }
}
