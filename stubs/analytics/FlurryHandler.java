package analytics;

import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for the analytics service's push handler (messages of type "flurry"). The analytics
 * service is not rebuilt: nothing is sent or applied anywhere, the last message is only kept in memory.
 */
public class FlurryHandler {
    public static JSONObject lastMessage;

    public static void handle(JSONObject message) {
        lastMessage = message;
        Log.i("FlurryHandler", "analytics stand-in, nothing sent: " + message);
    }
}
