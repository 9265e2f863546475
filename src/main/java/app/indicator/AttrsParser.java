/*
 * Reads a view's XML attributes into an IndicatorConfig: layout, colors, animation and sizes, in
 * that order. Each reader applies defaults and clamps out-of-range values before calling the
 * config setters. readSizeAttrs reads back the animation type that readAnimationAttrs has just
 * stored.
 */
package app.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import app.attr.AttrIds;
import app.indicator.animation.AnimationType;
import app.indicator.config.IndicatorConfig;
import app.indicator.config.Orientation;
import app.indicator.config.ToggleMode;
import app.viewutil.DimensionUtils;

public class AttrsParser {

  private IndicatorConfig indicator;

  public AttrsParser(IndicatorConfig indicator) {
    this.indicator = indicator;
  }

  public void readAttrs(Context context, AttributeSet attrs) {

    TypedArray array = context.obtainStyledAttributes(attrs, AttrIds.STYLEABLE, 0, 0);
    readLayoutAttrs(array);
    readColorAttrs(array);
    // Must come before readSizeAttrs, which reads the animation type back from the config to
    // decide the stroke width.
    readAnimationAttrs(array);
    readSizeAttrs(array);

    // The TypedArray is recycled only after every reader has used it.
    array.recycle();
  }

  private AnimationType toAnimationType(int type) {
    // Maps the XML enum integer to AnimationType; values outside 0..9 fall back to NONE.
    switch (type) {
      case 0:
        return AnimationType.NONE;
      case 1:
        return AnimationType.COLOR;
      case 2:
        return AnimationType.SCALE;
      case 3:
        return AnimationType.WORM;
      case 4:
        return AnimationType.SLIDE;
      case 5:
        return AnimationType.FILL;
      case 6:
        return AnimationType.THIN_WORM;
      case 7:
        return AnimationType.DROP;
      case 8:
        return AnimationType.SWAP;
      case 9:
        return AnimationType.SCALE_DOWN;

      default:
        return AnimationType.NONE;
    }
  }

  private ToggleMode toToggleMode(int type) {
    // Values outside 0..2 fall back to Auto.
    switch (type) {
      case 0:
        return ToggleMode.On;
      case 1:
        return ToggleMode.Off;
      case 2:
        return ToggleMode.Auto;
      default:
        return ToggleMode.Auto;
    }
  }

  private void readAnimationAttrs(TypedArray array) {
    boolean interactive = array.getBoolean(AttrIds.INTERACTIVE, false);
    int duration = array.getInt(AttrIds.ANIMATION_DURATION, 350);
    // Negative durations are clamped to 0; the default is 350.
    if (duration < 0) {
      duration = 0;
    }

    int animationType = array.getInt(AttrIds.ANIMATION_TYPE, AnimationType.NONE.ordinal());
    int toggleMode = array.getInt(AttrIds.TOGGLE_MODE, ToggleMode.Off.ordinal());

    AnimationType type = toAnimationType(animationType);
    ToggleMode mode = toToggleMode(toggleMode);

    indicator.setAnimationDuration(duration);
    indicator.setInteractive(interactive);
    indicator.setAnimationType(type);
    indicator.setToggleMode(mode);
  }

  private void readColorAttrs(TypedArray array) {
    int unselectedColor =
        array.getColor(AttrIds.UNSELECTED_COLOR, Color.parseColor("#33ffffff"));

    int selectedColor =
        array.getColor(AttrIds.SELECTED_COLOR, Color.parseColor("#ffffff"));

    indicator.setUnselectedColor(unselectedColor);
    indicator.setSelectedColor(selectedColor);
  }

  private void readLayoutAttrs(TypedArray array) {

    int drawableRes = array.getResourceId(AttrIds.DRAWABLE_RES, -1);
    boolean showIndicator = array.getBoolean(AttrIds.SHOW_INDICATOR, true);
    boolean looped = array.getBoolean(AttrIds.LOOPED, false);

    int count = array.getInt(AttrIds.COUNT, -1);
    // A missing count, read as -1, becomes 3.
    count = count == -1 ? 3 : count;

    int selectedPosition = array.getInt(AttrIds.CURRENT_POSITION, 0);
    selectedPosition = selectedPosition < 0 ? 0 : selectedPosition;
    // The position is clamped into 0..count-1: with count 3, 5 becomes 2 and -1 becomes 0. With
    // count 0 only the lower bound applies.
    selectedPosition = count > 0
        ? (selectedPosition > count - 1 ? count - 1 : selectedPosition)
        : selectedPosition;

    indicator.setDrawableRes(drawableRes);
    indicator.setShowIndicator(showIndicator);
    indicator.setLooped(looped);
    indicator.setCount(count);
    indicator.setSelectedPosition(selectedPosition);
    // Selected, last-selected and current positions start equal, so only one item counts as
    // selected on the first draw.
    indicator.setLastSelectedPosition(selectedPosition);
    indicator.setCurrentPosition(selectedPosition);
  }

  private void readSizeAttrs(TypedArray array) {

    int orientation = array.getInt(AttrIds.ORIENTATION, Orientation.HORIZONTAL.ordinal());
    // getDimension returns pixels. The default is 6dp converted by DimensionUtils, and negative
    // radii become 0.
    int radius = (int) array.getDimension(AttrIds.RADIUS, DimensionUtils.dpToPx(6));
    radius = radius < 0 ? 0 : radius;

    int spacing = (int) array.getDimension(AttrIds.SPACING, DimensionUtils.dpToPx(8));
    spacing = spacing < 0 ? 0 : spacing;

    float scaleFactor = array.getFloat(AttrIds.SCALE_FACTOR, 0.7f);
    // Clamped to 0.3..1: 0.1 becomes 0.3 and 1.5 becomes 1.
    scaleFactor = scaleFactor < 0.3f ? 0.3f : scaleFactor > 1f ? 1f : scaleFactor;

    // Only 0 means horizontal; any other stored value gives VERTICAL.
    Orientation axis = orientation == 0 ? Orientation.HORIZONTAL : Orientation.VERTICAL;

    int strokeWidth = (int) array.getDimension(AttrIds.STROKE_WIDTH, DimensionUtils.dpToPx(1));
    // The stroke is capped at the radius and kept only for FILL; every other type gets 0. Example:
    // radius 6 and stroke 8 under FILL gives 6.
    strokeWidth = strokeWidth > radius ? radius : strokeWidth;
    strokeWidth = indicator.getAnimationType() == AnimationType.FILL
        ? strokeWidth
        : 0;

    indicator.setRadius(radius);
    indicator.setOrientation(axis);
    indicator.setSpacing(spacing);
    indicator.setScaleFactor(scaleFactor);
    indicator.setStrokeWidth(strokeWidth);
  }
}
