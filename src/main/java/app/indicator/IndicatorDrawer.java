/*
 * Draws every indicator item at coordinates from CoordinateUtils and turns a finger lift into a
 * page-click callback. For each item, draw checks the config positions to decide whether the item
 * belongs to the highlighted pair. Items in the pair go through the animation painter when an
 * animation value is set; all others are drawn plainly by the shared LayerRenderer.
 */
package app.indicator;

import android.graphics.Canvas;
import android.view.MotionEvent;

import app.render.animation.AnimationValue;
import app.indicator.animation.AnimationType;
import app.indicator.config.IndicatorConfig;
import app.render.LayerRenderer;
import app.viewutil.CoordinateUtils;

public class IndicatorDrawer {

  private IndicatorConfig indicator;
  private LayerRenderer painter;
  private AnimationValue animationValue;
  /**
   * Optional; taps are dropped while it is null.
   */
  private OnPageClickListener listener;

  public IndicatorDrawer(IndicatorConfig indicator) {
    this.indicator = indicator;
    painter = new LayerRenderer(indicator);
  }

  private void drawItem(Canvas canvas, int  position, int x, int y) {
    boolean interactiveAnimation = indicator.isInteractive();

    int selectedPosition = indicator.getSelectedPosition();
    int lastSelectedPosition = indicator.getLastSelectedPosition();
    int selectingPosition = indicator.getCurrentPosition();

    // In interactive mode the highlighted pair is the selected and the currently selecting items.
    // Otherwise it is the selected and last-selected items.
    boolean selectedItem =
        (!interactiveAnimation && (position == selectedPosition || position == lastSelectedPosition)) ||
            (interactiveAnimation && (position == selectedPosition || position == selectingPosition));

    // The painter's current item must be set before any draw call, because the draw methods take
    // only the canvas and the animation value.
    painter.setItem(position, x, y);
    // When there is no animation value, or the item is outside the pair, the basic item is
    // drawn with the selected flag.
    if (animationValue == null || !selectedItem) {
      painter.drawBasic(canvas, selectedItem);
    } else {
      drawAnimated(canvas);
    }
  }

  private void drawAnimated(Canvas canvas) {
    AnimationType animation = indicator.getAnimationType();
    // Selects the painter method for the configured animation type; NONE falls back to the basic
    // selected look.
    switch (animation) {
      case NONE:
        painter.drawBasic(canvas, true);
        break;

      case COLOR:
        painter.drawColor(canvas, animationValue);
        break;

      case SCALE:
        painter.drawScale(canvas, animationValue);
        break;

      case WORM:
        painter.drawWorm(canvas, animationValue);
        break;

      case SLIDE:
        painter.drawSlide(canvas, animationValue);
        break;

      case FILL:
        painter.drawFill(canvas, animationValue);
        break;

      case THIN_WORM:
        painter.drawThinWorm(canvas, animationValue);
        break;

      case DROP:
        painter.drawDrop(canvas, animationValue);
        break;

      case SWAP:
        painter.drawSwap(canvas, animationValue);
        break;

      case SCALE_DOWN:
        painter.drawScaleDown(canvas, animationValue);
        break;
    }
  }

  public void draw(Canvas canvas) {

    int count = indicator.getCount();
    // Items are drawn in index order from 0 to count-1; a count of 0 draws nothing.
    for (int i = 0; i < count; i++) {
      int x = CoordinateUtils.getItemX(indicator, i);
      int y = CoordinateUtils.getItemY(indicator, i);
      drawItem(canvas, i, x, y);
    }
  }

  public void setListener(OnPageClickListener listener) {
    this.listener = listener;
  }

  public void onTouchEvent(MotionEvent event) {
    if (event == null) {
      return;
    }

    // Only ACTION_UP triggers a tap; down and move events are ignored.
    if (event.getAction() == MotionEvent.ACTION_UP) {
      dispatchTap(event.getX(), event.getY());
    }
  }

  private void dispatchTap(float x, float y) {
    if (listener != null) {
      int position = CoordinateUtils.findItem(indicator, x, y);
      // Only non-negative positions reach the listener.
      if (position >= 0) {
        listener.onPageClick(position);
      }
    }
  }

  public void setAnimationValue(AnimationValue value) {
    // Used on the next draw; null makes every item draw in its basic form.
    animationValue = value;
  }

  public interface OnPageClickListener {
    void onPageClick(int position);
  }
}
