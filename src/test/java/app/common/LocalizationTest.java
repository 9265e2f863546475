/*
 * Checks that Localization.pickLocalized picks the part of a comma-joined Persian,English name
 * that matches a language code, and that localize does the same with the language set through
 * setLanguage.
 */
package app.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Names arrive as "fa,en" pairs; the screen shows the part of the chosen language. */
@RunWith(RobolectricTestRunner.class)
public class LocalizationTest {

    @Test
    public void picksThePartOfTheLanguage() {
        assertEquals("باران", Localization.pickLocalized("باران,Rain", "fa"));
        assertEquals("Rain", Localization.pickLocalized("باران,Rain", "en"));
    }

    @Test
    public void keepsTheWholeTextWhenNoPartFits() {
        // Text with no comma, an empty wanted part or an unknown code comes back whole; null
        // becomes an empty string.
        assertEquals("Rain", Localization.pickLocalized("Rain", "fa"));
        assertEquals("باران,", Localization.pickLocalized("باران,", "en"));
        assertEquals("باران,Rain", Localization.pickLocalized("باران,Rain", "de"));
        assertEquals("", Localization.pickLocalized(null, "en"));
    }

    @Test
    public void localizeUsesTheSavedLanguage() {
        // An upper-case code still selects the English part.
        Localization.setLanguage("EN");
        assertEquals("Rain", Localization.localize("باران,Rain"));
        Localization.setLanguage("fa");
        assertEquals("باران", Localization.localize("باران,Rain"));
        // Puts back the language Preferences holds, so this test's choices don't reach later
        // tests.
        Localization.setLanguage(Preferences.getLanguage());
    }
}
