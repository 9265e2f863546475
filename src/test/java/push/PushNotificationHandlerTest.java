/*
 * Hands push data to GcmListenerService.onMessageReceived as FCM would and checks what each "type"
 * leads to: a notification for "notification", a started PushDialogActivity for "dialog", and an
 * ACTION_VIEW for "link". An "update" leads to a store offer at the next launch, and "flurry" to a
 * preference change with nothing shown.
 */
package push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import net.bravatra.firebase.push.PushDialogActivity;
import net.valbevik.firebase.GcmListenerService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import analytics.FlurryHandler;
import app.common.Preferences;
import app.fragments.AppStart;
import net.valbevik.app.LaunchActivity;
import update.UpdateChecker;

/** A push message, handed to the FCM service as FCM would, is handled by its type. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationHandlerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads alternating keys and values into a Bundle, so an odd count throws on the missing
     * value; a fresh service is set up for each message.
     */
    private static void receive(String... pairs) {
        Bundle data = new Bundle();
        for (int i = 0; i < pairs.length; i += 2) data.putString(pairs[i], pairs[i + 1]);
        Robolectric.setupService(GcmListenerService.class).onMessageReceived(new RemoteMessage(data));
    }

    @Test
    public void aNotificationMessageShowsANotificationOpeningItsLink() {
        // auto_cancel is sent as the text "true", like every value here, since receive puts only
        // strings.
        receive("type", "notification", "title", "New songs", "content", "Listen now",
                "auto_cancel", "true", "url", "https://example.com/new");

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Exactly one notification is expected, with the title and content texts, FLAG_AUTO_CANCEL
        // set from auto_cancel, and a content intent that views the url.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification n = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New songs", shadowOf(n).getContentTitle());
        assertEquals("Listen now", shadowOf(n).getContentText());
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://example.com/new", open.getDataString());
    }

    @Test
    public void dialogAndLinkMessagesOpenTheirScreens() throws Exception {
        // A dialog message starts PushDialogActivity and passes the whole message as JSON in the
        // "json" extra, which is the form that activity reads.
        receive("type", "dialog", "title", "Hello", "url", "https://example.com/d");
        Intent dialog = shadowOf(app).getNextStartedActivity();
        assertEquals(PushDialogActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals("Hello", new JSONObject(dialog.getStringExtra("json")).getString("title"));

        // A link message starts an ACTION_VIEW for its url straight away.
        receive("type", "link", "url", "https://example.com/l");
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/l", link.getDataString());
    }

    @Test
    public void anUpdateMessageMakesTheLaunchOfferTheStore() throws Exception {
        receive("type", "update", "version", "99999", "text", "New version");
        try {
            LaunchActivity launch = AppStart.start();
            AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
            offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            AppStart.pump(50);
            assertEquals("market://details?id=" + app.getPackageName(), shadowOf(launch).getNextStartedActivity().getDataString());
        } finally {
            UpdateChecker.keep(null);   // kept statics outlive this test in the sandbox
        }
    }

    @Test
    public void aFlurryMessageSwitchesTheCacheAndShowsNothing() throws Exception {
        // A flurry message is recorded in FlurryHandler.lastMessage, and its cacheStatus switches
        // the cache preference on.
        receive("type", "flurry", "cacheStatus", "true");
        assertEquals("flurry", FlurryHandler.lastMessage.getString("type"));
        assertTrue(Preferences.isCacheStatus());
        Preferences.setCacheStatus(false);   // the preferences outlive this test in the sandbox
        // No activity is started and no notification is posted for this type.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().size());
    }
}
