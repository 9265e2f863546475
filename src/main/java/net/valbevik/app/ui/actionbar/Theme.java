package net.valbevik.app.ui.actionbar;

import androidx.core.content.ContextCompat;

import net.valbevik.app.ApplicationLoader;

/**
 * Reads theme colours from the app's colour resources.
 */
public class Theme {

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(ApplicationLoader.applicationContext, colorRes);
    }
}
