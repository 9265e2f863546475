/*
 * Tests run the app's transport, VolleyHelper with ResponseHandler and SessionManager, against the
 * shared StubServer. The setup points Preferences at the server and checks that ApiEndpoints
 * picked up that address, since it reads the address only once. await spins the main looper until
 * a handler fills its AtomicReference or ten seconds pass. One test checks that the home page is
 * parsed into HomeViewModel. The other checks that an answer refusing a stale token logs the
 * stored session out.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import net.valbevik.app.models.Profile;
import net.valbevik.app.viewModels.HomeViewModel;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import app.common.Preferences;
import app.data.SessionManager;
import stubserver.StubServer;

/** The app's transport (VolleyHelper, ResponseHandler, SessionManager) against the stub API server. */
@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {
    private StubServer server;

    @Before
    public void pointAppAtServer() throws Exception {
        // ApiEndpoints reads the address once, when it is first loaded.
        server = StubServer.shared();
        Preferences.setApiUrl(server.getBaseUrl());
        // If ApiEndpoints was loaded before this point, every URL points elsewhere, and this
        // message names the cause.
        assertEquals("ApiEndpoints was read before the address was set", server.getBaseUrl(), ApiEndpoints.BASE_URL);
    }

    private static <T> T await(AtomicReference<T> box) throws InterruptedException {
        // The deadline is ten seconds. On timeout await returns null, which the caller's
        // assertions then reject.
        for (long end = System.currentTimeMillis() + 10000; box.get() == null && System.currentTimeMillis() < end; ) {
            // Idling the main looper runs the callbacks that Volley posts there, and the sleep
            // gives the network thread time to work.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return box.get();
    }

    @Test
    public void homePageIsParsedIntoHomeViewModel() throws Exception {
        AtomicReference<HomeViewModel> got = new AtomicReference<>();
        VolleyHelper.getInstance().get(ApiEndpoints.HOME_URL + "?page=1", new ResponseHandler<HomeViewModel>() {
            public void onSuccess(HomeViewModel response) {
                got.set(response);
            }

            public void onError(ErrorType type, JSONObject object) {
                fail(type + " " + object);
            }
        });
        HomeViewModel home = await(got);
        assertFalse(home.getHomes().isEmpty());
        // Image paths come back absolute, prefixed with the server's base URL.
        assertTrue(home.getHomes().get(0).getArtistImage().startsWith(server.getBaseUrl()));
        assertFalse(home.getSuggestedSounds().isEmpty());
    }

    @Test
    public void unauthorisedAnswerLogsTheStoredSessionOut() throws Exception {
        Profile stale = new Profile();
        stale.id = "u1";
        stale.accessToken = "expired-token";
        // Saving a profile that has a token the server does not know makes the session count as
        // logged in until an answer refuses it.
        SessionManager.getInstance().saveProfile(stale);
        assertTrue(SessionManager.getInstance().isLoggedIn());

        AtomicReference<ResponseHandler.ErrorType> error = new AtomicReference<>();
        VolleyHelper.getInstance().get(ApiEndpoints.USER_PROFILE_URL, new ResponseHandler<Profile>() {
            public void onSuccess(Profile response) {
                fail("profile served to an unknown token");
            }

            public void onError(ErrorType type, JSONObject object) {
                error.set(type);
            }
        });
        // The refusal arrives as VOLLEY_ERROR, and handling it also clears the stored session.
        assertEquals(ResponseHandler.ErrorType.VOLLEY_ERROR, await(error));
        assertFalse(SessionManager.getInstance().isLoggedIn());
    }
}
