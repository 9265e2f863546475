package analytics;

import android.util.Log;

import app.common.Preferences;

import org.json.JSONObject;

/**
 * Stand-in for the analytics service's push handler (messages of type "flurry"). The analytics
 * service is not rebuilt: nothing is sent anywhere, the last message is only kept in memory. The
 * remote settings such a message carries (the app reads the cache switch as coming "from flurry")
 * are applied to Preferences under their preference key names.
 */
public class FlurryHandler {
    public static JSONObject lastMessage;

    public static void handle(JSONObject message) {
        lastMessage = message;
        Log.i("FlurryHandler", "analytics stand-in, nothing sent: " + message);
        if (message.has("cacheStatus")) Preferences.setCacheStatus(Boolean.parseBoolean(message.optString("cacheStatus")));
        if (message.has("showConcertPage")) Preferences.setShowConcertPage(Boolean.parseBoolean(message.optString("showConcertPage")));
        if (message.has("shortNumbers")) Preferences.setShortNumbers(Boolean.parseBoolean(message.optString("shortNumbers")));
        if (message.has("circleTitleLength")) Preferences.setCircleTitleLength(message.optInt("circleTitleLength"));
        if (message.has("flurryAppId")) Preferences.setFlurryAppId(message.optString("flurryAppId"));
    }
}
