/*
 * Receives Firebase Cloud Messaging messages, wraps their key-value data in a JSONObject and
 * passes it to the push notification handler. It then passes the same object to the Flurry handler
 * when its type value is flurry.
 */
package net.valbevik.firebase;

import analytics.FlurryHandler;

import android.annotation.SuppressLint;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import push.PushNotificationHandler;

@SuppressLint("MissingFirebaseInstanceTokenRefresh")
public class GcmListenerService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        Log.i("musicgram", "GcmListenerService > onMessageReceived: ");
        Map<String, String> data_ = message.getData();
        JSONObject jsObj = new JSONObject(data_);
        try {
            // Runs before the type lookup, so a message with no type key still reaches the push
            // handler. getString then throws JSONException for the missing key, and that exception
            // is only logged.
            new PushNotificationHandler().handle(getApplicationContext(), jsObj);
            if ("flurry".equals(jsObj.getString("type"))) FlurryHandler.handle(jsObj);
        } catch (JSONException jSErr) {
            Log.e("musicgramgls", "onMessageReceived: ", jSErr);
        }
    }
}
