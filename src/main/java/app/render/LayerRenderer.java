package app.render;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.render.animation.AnimationValue;
import app.indicator.config.IndicatorConfig;
import app.render.layers.BackgroundLayer;
import app.render.layers.BadgeLayer;
import app.render.layers.BorderLayer;
import app.render.layers.CoverLayer;
import app.render.layers.IconLayer;
import app.render.layers.LabelLayer;
import app.render.layers.OverlayLayer;
import app.render.layers.ShadowLayer;
import app.render.layers.TextLayer;
import app.render.layers.TitleLayer;

/**
 * Draws indicator layers onto a canvas, all at the position and scale last passed to setOffset.
 */
public class LayerRenderer
{
    private BackgroundLayer backgroundLayer;
    private TitleLayer titleLayer;
    private ShadowLayer shadowLayer;
    private BadgeLayer badgeLayer;
    private BorderLayer borderLayer;
    private OverlayLayer overlayLayer;
    private CoverLayer coverLayer;
    private TextLayer textLayer;
    private IconLayer iconLayer;
    private LabelLayer labelLayer;

    private int offsetX;
    private int offsetY;
    private int scale;

    /**
     * Every layer gets the same Paint and config, so a style or colour one layer sets on the Paint
     * is still set when the next layer draws.
     */
    public LayerRenderer(IndicatorConfig config)
    {
        // Fill style and anti-aliasing are set once here and act as the default for every layer.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        backgroundLayer = new BackgroundLayer(paint, config);
        titleLayer = new TitleLayer(paint, config);
        badgeLayer = new BadgeLayer(paint, config);
        shadowLayer = new ShadowLayer(paint, config);
        borderLayer = new BorderLayer(paint, config);
        overlayLayer = new OverlayLayer(paint, config);
        coverLayer = new CoverLayer(paint, config);
        iconLayer = new IconLayer(paint, config);
        labelLayer = new LabelLayer(paint, config);
        textLayer = new TextLayer(paint, config);
    }

    /**
     * Until setOffset is called, offsets and scale are all zero.
     */
    public void drawBackground(Canvas canvas, boolean interactive)
    {
        if (titleLayer != null) {
            backgroundLayer.draw(canvas, offsetX, interactive, offsetY, scale);
        }
    }

    public void drawTitle(Canvas canvas, AnimationValue value)
    {
        if (titleLayer != null) {
            titleLayer.draw(canvas, value, offsetX, offsetY, scale);
        }
    }

    public void drawBadge(Canvas canvas, AnimationValue value)
    {
        if (iconLayer != null) {
            iconLayer.draw(canvas, value, offsetY, scale);
        }
    }

    public void drawBorder(Canvas canvas, AnimationValue value)
    {
        if (overlayLayer != null) {
            overlayLayer.draw(canvas, value, offsetX, offsetY, scale);
        }
    }

    public void drawCover(Canvas canvas, AnimationValue value)
    {
        if (badgeLayer != null) {
            badgeLayer.draw(canvas, value, offsetX, offsetY, scale);
        }
    }

    public void drawOverlay(Canvas canvas, AnimationValue value)
    {
        if (textLayer != null) {
            textLayer.draw(canvas, value, offsetX, offsetY, scale);
        }
    }

    /**
     * This layer, like the icon, cover and shadow layers, takes only the vertical offset, so it is
     * placed without regard to offsetX.
     */
    public void drawShadow(Canvas canvas, AnimationValue value)
    {
        if (borderLayer != null) {
            borderLayer.draw(canvas, value, offsetY, scale);
        }
    }

    public void drawIcon(Canvas canvas, AnimationValue value)
    {
        if (labelLayer != null) {
            labelLayer.draw(canvas, value, offsetX, offsetY, scale);
        }
    }

    public void drawLabel(Canvas canvas, AnimationValue value)
    {
        if (coverLayer != null) {
            coverLayer.draw(canvas, value, offsetY, scale);
        }
    }

    public void drawText(Canvas canvas, AnimationValue value)
    {
        if (shadowLayer != null) {
            shadowLayer.draw(canvas, value, offsetY, scale);
        }
    }

    /**
     * Stores the position and scale used by every later draw call. Nothing is redrawn here, so the
     * caller must draw again to see the change.
     */
    public void setOffset(int x, int y, int scale)
    {
        this.offsetX = x;
        this.offsetY = y;
        this.scale = scale;
    }
}
