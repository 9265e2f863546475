package app.viewutil;

import app.indicator.config.IndicatorConfig;
import app.indicator.config.Orientation;

/**
 * Where the page indicator's items sit: item centres in view pixels, and the item under a point.
 */
public final class CoordinateUtils {

    public static int getItemX(IndicatorConfig config, int position) {
        boolean horizontal = config.getOrientation() == Orientation.HORIZONTAL;
        return config.getPaddingLeft() + (horizontal ? along(config, position) : across(config));
    }

    public static int getItemY(IndicatorConfig config, int position) {
        boolean horizontal = config.getOrientation() == Orientation.HORIZONTAL;
        return config.getPaddingTop() + (horizontal ? across(config) : along(config, position));
    }

    /**
     * Returns the position of the item whose slot holds the point, or -1 when none does.
     */
    public static int findItem(IndicatorConfig config, float x, float y) {
        boolean horizontal = config.getOrientation() == Orientation.HORIZONTAL;
        float across = horizontal ? y : x;
        if (across < 0 || across > (horizontal ? config.getHeight() : config.getWidth())) {
            return -1;
        }
        int halfSlot = config.getRadius() + config.getPadding() + config.getSpacing() / 2;
        for (int i = 0; i < config.getCount(); i++) {
            int centre = horizontal ? getItemX(config, i) : getItemY(config, i);
            if (Math.abs((horizontal ? x : y) - centre) <= halfSlot) {
                return i;
            }
        }
        return -1;
    }

    /** Centre of the item along the indicator, not counting the view padding. */
    private static int along(IndicatorConfig config, int position) {
        int itemSize = config.getRadius() * 2 + config.getPadding() * 2;
        return position * (itemSize + config.getSpacing()) + config.getPadding() + config.getRadius();
    }

    /** Centre of the items across the indicator, not counting the view padding. */
    private static int across(IndicatorConfig config) {
        return config.getPadding() + config.getRadius();
    }
}
