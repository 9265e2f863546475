/*
 * Builds PushDialogActivity from an intent whose "json" extra carries the push fields. It then
 * checks the texts shown, the image fetched from StubServer, and what the OK and cancel buttons
 * do, including OK on a message that has no url.
 */
package net.bravatra.firebase.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import stubserver.StubServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The push dialog shows its texts and the image from the server; OK opens the link, cancel closes. */
@RunWith(RobolectricTestRunner.class)
public class PushDialogActivityTest {

    @Test
    public void showsTheMessageAndOkOpensItsLink() throws Exception {
        // The image URL points at a file the in-process StubServer serves, so the image load makes
        // a real request.
        String base = StubServer.shared().getBaseUrl();
        JSONObject json = new JSONObject().put("type", "dialog").put("title", "Concert").put("content", "Tonight")
                .put("btn_ok_text", "Go").put("btn_cancel_text", "Later").put("url", "https://example.com/c")
                .put("image_url", base + "files/cover.png");
        Intent intent = new Intent().putExtra("json", json.toString());
        PushDialogActivity activity = Robolectric.buildActivity(PushDialogActivity.class, intent).setup().get();

        assertEquals("Concert", activity.titleView.getText().toString());
        assertEquals("Tonight", activity.contentView.getText().toString());
        // The image arrives asynchronously. Up to 100 rounds of a 50 ms sleep plus a main-looper
        // idle, about 5 s in all, give the load time and run the posted callback that shows the
        // view.
        for (int i = 0; i < 100 && activity.imageView.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, activity.imageView.getVisibility());

        // OK starts an ACTION_VIEW intent for the message's url; cancel then finishes the
        // activity.
        activity.okView.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://example.com/c", open.getDataString());

        activity.cancelView.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void okOnADialogWithoutALinkLeavesItOpen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);   // starting what no app handles throws, as on a device
        // With no "url" key, OK has no link to open. The test expects the activity to stay open,
        // and the click must not throw even though an unhandled start throws here.
        JSONObject json = new JSONObject().put("type", "dialog").put("title", "News").put("btn_ok_text", "OK");
        PushDialogActivity activity = Robolectric.buildActivity(PushDialogActivity.class,
                new Intent().putExtra("json", json.toString())).setup().get();

        activity.okView.performClick();
        assertFalse(activity.isFinishing());
    }
}
