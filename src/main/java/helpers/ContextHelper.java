/*
 * Returns a copy of the given context whose configuration uses the language from Preferences, for
 * both resources and layout direction.
 */
package helpers;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

import app.common.Preferences;

/**
 * Gives an activity's base context the language chosen in the settings (Preferences.getLanguage).
 */
public class ContextHelper {

    public static Context wrap(Context context) {
        Locale locale = new Locale(Preferences.getLanguage());
        // Also changes the process-wide default locale, so later locale-dependent formatting
        // anywhere uses the chosen language.
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        return context.createConfigurationContext(configuration);
    }
}
