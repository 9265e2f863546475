package analytics;

import android.util.Log;

import app.common.Preferences;

import org.json.JSONObject;

/**
 * Stand-in for the analytics service's push handler (messages of type "flurry"). The analytics
 * service is not rebuilt: nothing is sent anywhere, the last message is only kept in memory. The
 * one setting the app reads as coming "from flurry", the response cache switch, is applied.
 */
public class FlurryHandler {
    public static JSONObject lastMessage;

    public static void handle(JSONObject message) {
        lastMessage = message;
        Log.i("FlurryHandler", "analytics stand-in, nothing sent: " + message);
        if (message.has("cacheStatus"))
            Preferences.setCacheStatus(Boolean.parseBoolean(message.optString("cacheStatus")));
    }
}
