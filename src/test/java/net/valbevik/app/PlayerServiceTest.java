/*
 * Drives PlayerService as the system would: PlayerController queues service intents, deliver
 * passes them to onStartCommand, and run advances the main looper while real time passes for
 * ExoPlayer. One test plays a two-song queue from the server's WAV files and checks each control
 * path in turn: the controller's toggle, a noisy-audio broadcast, a media button, an audio focus
 * loss, and finally close.
 */
package net.valbevik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.player.PlayerController;
import net.valbevik.app.models.Media;
import net.valbevik.utils.MediaButtonIntentReceiver;

/** PlayerService plays the queue with ExoPlayer on the stub server's WAV files and obeys its actions. */
@RunWith(RobolectricTestRunner.class)
public class PlayerServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private PlayerService service;
    /**
     * Counts the start ids handed out, so each delivered intent gets a fresh, increasing id, as
     * the system would give.
     */
    private int startId;

    /** Hands the intents started so far to the service, as the system would. */
    private void deliver() throws InterruptedException {
        Intent intent;
        // Drains the started-service queue in order; the 300 ms run afterwards lets the service's
        // reaction reach the player.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            service.onStartCommand(intent, 0, ++startId);
        }
        run(300);
    }

    /** Lets the main looper and the clock run for millis, so ExoPlayer's playback thread moves on. */
    static void run(long millis) throws InterruptedException {
        // Each 50 ms step of looper time comes with 10 ms of real sleep, so run(300) idles six
        // times; the sleeps give the playback thread real time to move on.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    private void awaitPlaying(boolean playing) throws InterruptedException {
        // Polls up to 100 times with run(100), about 10 s of looper time, then asserts, so a
        // timeout fails showing the expected and actual state.
        for (int i = 0; i < 100 && PlayerService.isPlaying() != playing; i++) {
            run(100);
        }
        assertEquals(playing, PlayerService.isPlaying());
    }

    @Test
    public void playsTheQueueAndObeysItsActions() throws Exception {
        ArrayList<Media> queue = new ArrayList<>();
        for (int id = 1; id <= 2; id++) {
            Media m = new Media();
            m.setId(id);
            m.setName("Song " + id);
            m.setArtist("Artist");
            m.setCover("files/cover.png");
            m.setLink("files/audio/" + id + ".wav");
            queue.add(m);
        }
        // Starts at index 1, the second song, so the item played should be the Media with id 2.
        PlayerController.getInstance().play(app, queue, 1, "service-test");
        service = Robolectric.buildService(PlayerService.class).create().get();
        assertEquals(1, PlayerService.getPlayer().getCurrentMediaItemIndex());   // created on the controller's item
        // Playback is awaited only after the controller's intents reach onStartCommand.
        deliver();
        awaitPlaying(true);
        // The media item's tag carries the Media it was built from, so index 1 maps back to id 2.
        assertEquals(2, ((Media) PlayerService.getPlayer().getCurrentMediaItem().localConfiguration.tag).getId());

        // the foreground notification sits on the channel its builder names
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(nm.getNotificationChannel(notification.getChannelId()));

        PlayerController.getInstance().togglePlayPause();
        deliver();
        awaitPlaying(false);
        PlayerController.getInstance().togglePlayPause();
        deliver();
        awaitPlaying(true);

        // The noisy-audio broadcast pauses play with no intent delivered to the service.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        run(200);
        awaitPlaying(false);

        Intent button = new Intent(Intent.ACTION_MEDIA_BUTTON).setClass(app, MediaButtonIntentReceiver.class)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        // The ordered broadcast targets MediaButtonIntentReceiver; play resumes once the intents
        // it led to are delivered.
        app.sendOrderedBroadcast(button, null);
        run(200);
        deliver();
        awaitPlaying(true);

        // A permanent focus loss is expected to pause play and also clear playWhenReady.
        service.audioFocusListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        awaitPlaying(false);
        assertFalse(PlayerService.getPlayer().getPlayWhenReady());

        // After close, the static player is released to null, and the service has either stopped
        // itself or left the foreground.
        PlayerController.getInstance().close();
        deliver();
        assertNull(PlayerService.getPlayer());
        assertTrue(shadowOf(service).isStoppedBySelf() || shadowOf(service).isForegroundStopped());
    }
}
