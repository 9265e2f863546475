/*
 * handle reads the type with optString, so a missing type becomes empty and matches no case. Each
 * case parses the same JSON text with Gson into the model it needs. Activities are started with
 * FLAG_ACTIVITY_NEW_TASK because the given context need not be an activity. showNotification
 * ensures the channel, builds the tap intent and then posts the notification, in that order.
 */
package push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;

import net.bravatra.firebase.models.Link;
import net.bravatra.firebase.models.Notification;
import net.bravatra.firebase.models.Update;
import net.bravatra.firebase.push.PushDialogActivity;

import org.json.JSONObject;

import update.UpdateChecker;

import xyz.musicgram.app.R;

/**
 * Handles a push message by its "type": "notification" shows a system notification that opens its
 * url (or the app), "dialog" opens PushDialogActivity with the message as its "json" extra, "link"
 * opens its url and "update" is kept for the update check. Other types are left alone.
 */
public class PushNotificationHandler {
    public static final String CHANNEL_ID = "push";

    public void handle(Context context, JSONObject json) {
        String type = json.optString("type");
        Log.i("PushNotificationHandler", "handle: " + type);
        switch (type) {
            case "notification":
                showNotification(context, new Gson().fromJson(json.toString(), Notification.class));
                break;
            case "dialog":
                Intent dialog = new Intent(context, PushDialogActivity.class);
                // The whole message travels as text, so PushDialogActivity can read any field from
                // it.
                dialog.putExtra("json", json.toString());
                dialog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(dialog);
                break;
            case "link":
                Link link = new Gson().fromJson(json.toString(), Link.class);
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link.getUrl()))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case "update":
                UpdateChecker.keep(new Gson().fromJson(json.toString(), Update.class));
                break;
        }
    }

    private void showNotification(Context context, Notification message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O on. Creating one that already exists changes
            // nothing, so each call may do it.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Messages",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        // An empty url opens the app's launch activity; otherwise the url is viewed.
        Intent open = message.getUrl().isEmpty()
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent(Intent.ACTION_VIEW, Uri.parse(message.getUrl()));
        // getLaunchIntentForPackage can return null; a bare intent is used then so the pending
        // intent can still be made.
        if (open == null) open = new Intent();
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pending = PendingIntent.getActivity(context, 0, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        android.app.Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(message.getTitle())
                .setContentText(message.getContent())
                .setAutoCancel(message.isAutoCancel())
                .setContentIntent(pending)
                .build();
        // An id taken from the current time gives each notification its own slot, so a new message
        // does not replace the last one. The modulo keeps the id within int range.
        manager.notify((int) (System.currentTimeMillis() % Integer.MAX_VALUE), notification);
    }
}
