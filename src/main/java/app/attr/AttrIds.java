/*
 * Gives short constant names to the generated R.styleable entries, so the views do not spell out
 * the long generated names. All the int constants except fontStyle are positions inside STYLEABLE.
 * They index only a TypedArray that was obtained with that same array. They do not index one
 * obtained with fontStyle. Every value comes from R at build time, so adding or renaming an
 * attribute in attrs.xml also means changing the matching line here.
 */
package app.attr;

import xyz.musicgram.app.R;

/**
 * The styleable arrays and their indexes (declared in res/values/attrs.xml) that the views read
 * their XML attributes with.
 */
public final class AttrIds {
    /**
     * The indexes that follow are valid only against this array.
     */
    public static final int[] STYLEABLE = R.styleable.PageIndicator;
    public static final int INTERACTIVE = R.styleable.PageIndicator_indicator_interactive;
    public static final int ANIMATION_DURATION = R.styleable.PageIndicator_indicator_animationDuration;
    public static final int ANIMATION_TYPE = R.styleable.PageIndicator_indicator_animationType;
    public static final int TOGGLE_MODE = R.styleable.PageIndicator_indicator_toggleMode;
    public static final int UNSELECTED_COLOR = R.styleable.PageIndicator_indicator_unselectedColor;
    public static final int SELECTED_COLOR = R.styleable.PageIndicator_indicator_selectedColor;
    public static final int DRAWABLE_RES = R.styleable.PageIndicator_indicator_drawableRes;
    public static final int SHOW_INDICATOR = R.styleable.PageIndicator_indicator_showIndicator;
    public static final int LOOPED = R.styleable.PageIndicator_indicator_looped;
    public static final int COUNT = R.styleable.PageIndicator_indicator_count;
    public static final int CURRENT_POSITION = R.styleable.PageIndicator_indicator_currentPosition;
    public static final int ORIENTATION = R.styleable.PageIndicator_indicator_orientation;
    public static final int RADIUS = R.styleable.PageIndicator_indicator_radius;
    public static final int SPACING = R.styleable.PageIndicator_indicator_spacing;
    public static final int SCALE_FACTOR = R.styleable.PageIndicator_indicator_scaleFactor;
    public static final int STROKE_WIDTH = R.styleable.PageIndicator_indicator_strokeWidth;

    /**
     * This is a separate styleable array, and none of the indexes above belong to it.
     */
    public static final int[] fontStyle = R.styleable.FontStyle;
}
