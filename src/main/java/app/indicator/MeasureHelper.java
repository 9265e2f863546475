/*
 * Sizes the indicator along its main axis from item count, padding and spacing, and doubles the
 * cross axis for the drop animation. It then reconciles that size with the parent's measure specs.
 */
package app.indicator;

import android.util.Pair;
import android.view.View;

import app.indicator.animation.AnimationType;
import app.indicator.config.IndicatorConfig;
import app.indicator.config.Orientation;

/**
 * Computes the view size from the item count, radius, item padding and spacing. It honours the
 * measure-spec mode and stores the result on the config.
 */
public class MeasureHelper {

  public Pair<Integer, Integer> measure(IndicatorConfig indicator, int widthMeasureSpec, int heightMeasureSpec) {
    int widthSize = 0;
    int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
    int widthWithoutPadding = View.MeasureSpec.getSize(widthMeasureSpec);

    int heightSize = 0;
    int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
    int heightWithoutPadding = View.MeasureSpec.getSize(heightMeasureSpec);

    // calculate

    int count = indicator.getCount();
    int radius = indicator.getRadius();
    // itemPadding is kept on both sides of each item, spacing lies between two items.
    int itemPadding = indicator.getPadding();
    int spacing = indicator.getSpacing();

    int paddingLeft = indicator.getPaddingLeft();
    int paddingTop = indicator.getPaddingTop();
    int paddingRight = indicator.getPaddingRight();
    int paddingBottom = indicator.getPaddingBottom();

    int diameter = radius * 2;
    Orientation orientation = indicator.getOrientation();

    // With no items both sizes stay 0, so only the view padding counts.
    if (count != 0) {

      if (orientation == Orientation.HORIZONTAL) {
        // Example: radius 6, count 3, item padding 0, spacing 8 gives 36 + 0 + 16 = 52.
        widthSize = (diameter * count) + (itemPadding * 2 * count) + (spacing * (count - 1));
        // The cross axis adds item padding once, not on both sides: radius 6 and padding 2 give
        // 14.
        heightSize = diameter + itemPadding;

      } else {

        widthSize = diameter + itemPadding;
        heightSize = (diameter * count) + (itemPadding * 2 * count) + (spacing * (count - 1));
      }
    }

    // drop animation
    if (indicator.getAnimationType() == AnimationType.DROP) {

      if (orientation == Orientation.HORIZONTAL) {
        heightSize *= 2;

      } else {
        widthSize *= 2;
      }
    }

    // View padding is added to the content size after any DROP doubling.
    int desiredWidth = widthSize + (paddingLeft + paddingRight);
    int desiredHeight = heightSize + (paddingTop + paddingBottom);

    // EXACTLY takes the parent size, and UNSPECIFIED takes the desired size. AT_MOST takes the
    // smaller of desired and offered, so desired 60 with 40 offered gives 40.
    if (widthMode == View.MeasureSpec.EXACTLY) {
      widthSize = widthWithoutPadding;
    } else if (widthMode == View.MeasureSpec.AT_MOST) {
      widthSize = Math.min(desiredWidth, widthWithoutPadding);
    } else {
      widthSize = desiredWidth;
    }

    if (heightMode == View.MeasureSpec.EXACTLY) {
      heightSize = heightWithoutPadding;
    } else if (heightMode == View.MeasureSpec.AT_MOST) {
      heightSize = Math.min(desiredHeight, heightWithoutPadding);
    } else {
      heightSize = desiredHeight;
    }

    // Negative results are clamped to 0 before storing.
    widthSize = widthSize < 0 ? 0 : widthSize;
    heightSize = heightSize < 0 ? 0 : heightSize;
    // The final size is written back to the config as well as returned.
    indicator.setWidth(widthSize);
    indicator.setHeight(heightSize);

    return new Pair<>(widthSize, heightSize);
  }
}
