package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.common.Preferences;

/** Lists are served from the cache until their time runs out, then fetched again. */
@RunWith(RobolectricTestRunner.class)
public class ResponseCacheTest {

    private Object read(ResponseCache cache, String key) {
        Object[] got = {"not called"};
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

        cache.put("home_1", Calendar.MINUTE, 60, 42);
        assertEquals(42, read(cache, "home_1"));

        cache.put("home_2", Calendar.MILLISECOND, 1, 7);
        Thread.sleep(20);
        assertNull(read(cache, "home_2"));

        cache.remove("home_1");
        assertNull(read(cache, "home_1"));
    }

    @Test
    public void aLambdaListenerWhoseTypeCannotBeReadLoadsAfresh() {
        Preferences.setCacheStatus(true);
        ResponseCache cache = new ResponseCache();
        cache.put("artists_1", Calendar.MINUTE, 60, 42);

        Object[] got = {"not called"};
        cache.get("artists_1", (ResponseCache.ResponseListener<Integer>) response -> got[0] = response);
        assertNull(got[0]);
    }

    @Test
    public void aDisabledCacheAlwaysFetches() {
        Preferences.setCacheStatus(false);
        ResponseCache cache = new ResponseCache();

        cache.put("newest", Calendar.MINUTE, 60, 42);
        assertNull(read(cache, "newest"));
    }
}
