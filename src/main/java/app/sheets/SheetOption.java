package app.sheets;

import android.graphics.drawable.Drawable;

/**
 * One row of an OptionSheet: an icon and a label.
 */
public class SheetOption {

    private final Drawable icon;
    private final String label;

    public SheetOption(Drawable icon, String label) {
        this.icon = icon;
        this.label = label;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }
}
