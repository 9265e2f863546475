package app.viewmodel;

/**
 * Resource id constant.
 */
public final class ViewModelResIds {
    /**
     * Kept as a literal int, so it does not follow regenerated resource ids.
     */
    public final static int resId = 2131362841;

}
