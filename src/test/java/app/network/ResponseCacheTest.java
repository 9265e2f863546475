/*
 * Tests cover ResponseCache's put, get and remove, where each entry has a Calendar field and an
 * amount, and the Preferences switch that turns caching on or off. get answers through a
 * ResponseListener. Calling it with null means a miss, so the caller should fetch again. Each test
 * sets the cache status first, since a new ResponseCache follows that preference.
 */
package app.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.common.Preferences;

/** Lists are served from the cache until their time runs out, then fetched again. */
@RunWith(RobolectricTestRunner.class)
public class ResponseCacheTest {

    private Object read(ResponseCache cache, String key) {
        // The marker tells "listener never called" apart from "called with null". assertNull
        // passes only in the second case.
        Object[] got = {"not called"};
        // An anonymous subclass keeps its type argument readable, unlike the lambda in the third
        // test.
        cache.get(key, new ResponseCache.ResponseListener<Integer>() {
            @Override
            public void onResponse(Integer response) {
                got[0] = response;
            }
        });
        return got[0];
    }

    @Test
    public void servesAStoredPageUntilItExpires() throws InterruptedException {
        Preferences.setCacheStatus(true);
        ResponseCache cache = new ResponseCache();

        // Sixty minutes is far longer than the test runs, so the stored value comes back.
        cache.put("home_1", Calendar.MINUTE, 60, 42);
        assertEquals(42, read(cache, "home_1"));

        // A lifetime of 1 ms is long past after the 20 ms sleep, so get must report a miss.
        cache.put("home_2", Calendar.MILLISECOND, 1, 7);
        Thread.sleep(20);
        assertNull(read(cache, "home_2"));

        // After remove, the same key misses even though its time has not run out.
        cache.remove("home_1");
        assertNull(read(cache, "home_1"));
    }

    @Test
    public void jsonAndTextComeBackAsTheyWereStoredAndANegativeTimeKeepsThemWithoutExpiry() throws Exception {
        Preferences.setCacheStatus(true);
        ResponseCache cache = new ResponseCache();
        cache.put("profile", Calendar.MINUTE, 60, new JSONObject().put("name", "Sara"));
        cache.put("ids", Calendar.MINUTE, 60, new JSONArray().put(1).put(2));
        cache.put("title", Calendar.MINUTE, 60, "Road \"live\"");
        // An amount of -1 stores the entry with no expiry.
        cache.put("banner", Calendar.MINUTE, -1, "Spring");

        Object[] got = new Object[4];
        cache.get("profile", new ResponseCache.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                got[0] = response.optString("name");
            }
        });
        cache.get("ids", new ResponseCache.ResponseListener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                got[1] = response.length();
            }
        });
        ResponseCache.ResponseListener<String> text = new ResponseCache.ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                // One listener serves two keys. The first answer fills slot 2 and the second fills
                // slot 3, so the order of the two get calls fixes which slot holds which value.
                got[got[2] == null ? 2 : 3] = response;
            }
        };
        cache.get("title", text);
        cache.get("banner", text);
        // The quotes inside the stored text must survive the round trip unchanged, and the array
        // must still have two elements.
        assertArrayEquals(new Object[]{"Sara", 2, "Road \"live\"", "Spring"}, got);
    }

    @Test
    public void aLambdaListenerWhoseTypeCannotBeReadLoadsAfresh() {
        Preferences.setCacheStatus(true);
        ResponseCache cache = new ResponseCache();
        cache.put("artists_1", Calendar.MINUTE, 60, 42);

        Object[] got = {"not called"};
        // A lambda's type argument is erased, so the cache cannot tell which type to return and
        // answers null, leading to a fresh load.
        cache.get("artists_1", (ResponseCache.ResponseListener<Integer>) response -> got[0] = response);
        assertNull(got[0]);
    }

    @Test
    public void aDisabledCacheAlwaysFetches() {
        // With caching off, a value that was put is still not served.
        Preferences.setCacheStatus(false);
        ResponseCache cache = new ResponseCache();

        cache.put("newest", Calendar.MINUTE, 60, 42);
        assertNull(read(cache, "newest"));
    }
}
