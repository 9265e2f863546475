/*
 * Holds the indicator's settings and selection state as plain mutable fields behind getters and
 * setters; nothing here checks or derives a value, so each one is the last value set or the Java
 * default. The drawing layers read it on every draw: the colours, radius, stroke width and scale
 * factor shape each dot, and the three positions together with the interactive flag decide which
 * pair of items an animation runs between.
 */
package app.indicator.config;

import app.indicator.animation.AnimationType;

/**
 * The page indicator's settings and state: read from XML by AttrsParser, sized by MeasureHelper and
 * drawn by IndicatorDrawer and its layers.
 */
public class IndicatorConfig {

  private int animationDuration;
  private boolean interactive;
  /**
   * Starts as NONE, and orientation starts as HORIZONTAL, so both stay non-null unless a setter
   * passes null.
   */
  private AnimationType animationType = AnimationType.NONE;
  private ToggleMode toggleMode;
  private int unselectedColor;
  private int selectedColor;
  private int drawableRes;
  private boolean showIndicator;
  private boolean looped;
  private int count;
  /**
   * Layer.progress gives the item at this position the animation fraction and every other item 1
   * minus it, and Layer.moving ends its path at this item.
   */
  private int selectedPosition;
  /**
   * When interactive is set, Layer.moving starts its path from this item; otherwise it starts from
   * currentPosition.
   */
  private int lastSelectedPosition;
  private int currentPosition;
  private int radius;
  private Orientation orientation = Orientation.HORIZONTAL;
  private int spacing;
  /**
   * ScaleDownLayer draws radius times 1 - (1 - scaleFactor) * progress: with 0.7 the fully
   * selected dot is drawn at 70% of the radius.
   */
  private float scaleFactor;
  /**
   * FillLayer grows the ring's stroke from this width toward the radius: stroke 2, radius 8 and
   * progress 0.5 give stroke 5, drawn on a circle of radius 5.5.
   */
  private int strokeWidth;
  private int width;
  private int height;
  private int padding;
  private int paddingLeft;
  private int paddingTop;
  private int paddingRight;
  private int paddingBottom;

  public void setAnimationDuration(int animationDuration) { this.animationDuration = animationDuration; }

  public boolean isInteractive() { return interactive; }

  public void setInteractive(boolean interactive) { this.interactive = interactive; }

  public AnimationType getAnimationType() { return animationType; }

  public void setAnimationType(AnimationType animationType) { this.animationType = animationType; }

  public void setToggleMode(ToggleMode toggleMode) { this.toggleMode = toggleMode; }

  public int getUnselectedColor() { return unselectedColor; }

  public void setUnselectedColor(int unselectedColor) { this.unselectedColor = unselectedColor; }

  public int getSelectedColor() { return selectedColor; }

  public void setSelectedColor(int selectedColor) { this.selectedColor = selectedColor; }

  public void setDrawableRes(int drawableRes) { this.drawableRes = drawableRes; }

  public void setShowIndicator(boolean showIndicator) { this.showIndicator = showIndicator; }

  public void setLooped(boolean looped) { this.looped = looped; }

  public int getCount() { return count; }

  public void setCount(int count) { this.count = count; }

  public int getSelectedPosition() { return selectedPosition; }

  public void setSelectedPosition(int selectedPosition) { this.selectedPosition = selectedPosition; }

  public int getLastSelectedPosition() { return lastSelectedPosition; }

  public void setLastSelectedPosition(int lastSelectedPosition) { this.lastSelectedPosition = lastSelectedPosition; }

  public int getCurrentPosition() { return currentPosition; }

  public void setCurrentPosition(int currentPosition) { this.currentPosition = currentPosition; }

  public int getRadius() { return radius; }

  public void setRadius(int radius) { this.radius = radius; }

  public Orientation getOrientation() { return orientation; }

  public void setOrientation(Orientation orientation) { this.orientation = orientation; }

  public int getSpacing() { return spacing; }

  public void setSpacing(int spacing) { this.spacing = spacing; }

  public float getScaleFactor() { return scaleFactor; }

  public void setScaleFactor(float scaleFactor) { this.scaleFactor = scaleFactor; }

  public int getStrokeWidth() { return strokeWidth; }

  public void setStrokeWidth(int strokeWidth) { this.strokeWidth = strokeWidth; }

  public int getWidth() { return width; }

  public void setWidth(int width) { this.width = width; }

  public int getHeight() { return height; }

  public void setHeight(int height) { this.height = height; }

  /** Space kept around each item, on both sides along the indicator. */
  public int getPadding() { return padding; }

  public int getPaddingLeft() { return paddingLeft; }

  public int getPaddingTop() { return paddingTop; }

  public int getPaddingRight() { return paddingRight; }

  public int getPaddingBottom() { return paddingBottom; }
}
