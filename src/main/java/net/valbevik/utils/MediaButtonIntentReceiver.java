/*
 * Receives media button broadcasts and, on a key press while the player service instance exists,
 * sends that service a toggle action.
 */
package net.valbevik.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Toast;

import net.valbevik.app.PlayerService;

public class MediaButtonIntentReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Shown for every broadcast this receiver gets, before the action is filtered.
        Toast.makeText(context, "Received!", Toast.LENGTH_SHORT).show();
        String intentAction = intent.getAction();
        if (!Intent.ACTION_MEDIA_BUTTON.equals(intentAction)) {
            return;
        }

        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (event == null) {
            return;
        }

        int action = event.getAction();
        // Only ACTION_DOWN triggers the toggle, so a press and its release toggle once.
        // abortBroadcast below still runs for both events, so later receivers of an ordered
        // broadcast see neither.
        if (action == KeyEvent.ACTION_DOWN && PlayerService.getInstance() != null) {
            Intent intentPlayer = new Intent(context, PlayerService.class);
            intentPlayer.setAction("action.ACTION_TOGGLE");
            context.startService(intentPlayer);
        }
        abortBroadcast();
    }
}
