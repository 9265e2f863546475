package app.viewutil;

/**
 * Resource id constant.
 */
public final class ViewResIds {
    /**
     * Kept as a literal int, so it does not follow regenerated resource ids.
     */
    public final static int resId = 2131231255;

}
