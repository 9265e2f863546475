/*
 * Checks SessionManager's login state against the stored Profile. isLoggedIn needs a stored
 * profile with a non-empty token; a second saveProfile leaves the first profile in place; a new
 * SessionManager reads the same stored state; and logout clears it for the new instance as well.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.realm.Realm;

import net.valbevik.app.models.Profile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Logged in means a stored profile with a non-empty access token; logout removes it. */
@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

    private static Profile profile(String token) {
        Profile profile = new Profile();
        profile.accessToken = token;
        return profile;
    }

    @Test
    public void aStoredTokenLogsInUntilLogout() {
        SessionManager session = new SessionManager();
        assertFalse(session.isLoggedIn());

        session.saveProfile(profile("token-1"));
        session.saveProfile(profile("token-2"));
        assertTrue(session.isLoggedIn());
        // another SessionManager reads the stored profile: the first one, the second was ignored
        assertEquals("token-1", new SessionManager().getAccessToken());

        session.logout("test");
        assertFalse(session.isLoggedIn());
        assertFalse(new SessionManager().isLoggedIn());
    }

    @Test
    public void aProfileWithoutTokenIsNotLoggedIn() {
        SessionManager session = new SessionManager();
        session.saveProfile(profile(""));

        // An empty token still stores a profile, so hasStoredProfile and isLoggedIn disagree here.
        assertTrue(session.hasStoredProfile());
        assertFalse(session.isLoggedIn());
        assertEquals("", session.getAccessToken());
    }

    @Test
    public void editsOfTheLoggedInProfileAreStored() {
        SessionManager session = new SessionManager();
        session.saveProfile(profile("token-1"));

        session.getProfile().setDisplayName("Sara");
        // An edit made through getProfile is read back by a direct Realm query of Profile, so it
        // reaches the stored record.
        assertEquals("Sara", Realm.getDefaultInstance().where(Profile.class).findAll().first().getDisplayName());
    }
}
