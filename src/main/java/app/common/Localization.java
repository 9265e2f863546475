/*
 * Resolves the saved language and the device language, and picks the matching part of
 * comma-separated bilingual text. It also formats counts and reads string resources through the
 * application context.
 */
package app.common;

import java.util.Locale;

import net.valbevik.app.ApplicationLoader;

public class Localization {

    private static String currentLanguage = "";
    private static String defaultLanguage = "";
    /**
     * Evaluated at class load after both language fields are set to empty strings; declaring it
     * above them would leave defaultLanguage null here.
     */
    public static boolean nonEnglish = !getLocaleLanguage().equals("en");
    /**
     * Read once at class load; Preferences.setShortNumbers does not update this copy.
     */
    static boolean shortNumbers = Preferences.isShortNumbers();


    public static String getSavedLanguage() {
        if (currentLanguage.isEmpty())
            currentLanguage = Preferences.getLanguage().toLowerCase();
        return currentLanguage;
    }

    public static String formatCount(long value) {
        if (!shortNumbers)
            return (value + "");
        if (value <= 0)
            return "0";

        // Division truncates: 1500 gives "1k", 999999 gives "999k" and 2500000 gives "2m".
        if (value < 1000)
            return String.format("%s", value);
        else if (value < 1000000)
            return String.format("%sk", value / 1000);

        return String.format("%sm", value / 1000000);
    }

    public static String getLocaleLanguage() {
        if (defaultLanguage.isEmpty())
            defaultLanguage = Locale.getDefault().getLanguage().toLowerCase();
        return defaultLanguage;
    }

    public static String localize(String text) {
        return pickLocalized(text, getSavedLanguage());
    }

    public static String pickLocalized(String text, String targ) {
        if (text == null) {
            return "";
        }
        // if the text has no localization defined
        if (!text.contains(",")) {
            return text;
        }
        // For "x,y", target "fa" yields "x" and "en" yields "y", and any other target returns the
        // whole text. "abc," splits to one element because trailing empties are dropped, so it
        // comes back unchanged.
        final String[] s = text.split(",");
        if (targ.equals("fa")) {
            return s[0];
        }
        // no en field
        if (s.length < 2) {
            return text;
        }
        if (targ.equals("en")) {
            return s[1];
        }
        return text;
    }

    public static String getString(int res) {
        return getString("", res);
    }

    public static String getString(String str, int res) {
        return ApplicationLoader.applicationContext.getString(res);
    }

    public static void setLanguage(String s) {
        currentLanguage = s.toLowerCase();
    }
}
