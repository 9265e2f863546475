package app.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.ImageView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.common.ItemTypes;
import app.common.Preferences;
import app.events.NotificationCenter;

import net.valbevik.app.ApplicationLoader;
import net.valbevik.app.PlayerService;
import net.valbevik.app.models.ItemMyPlayList;
import net.valbevik.app.models.Media;

/**
 * The play queue. It keeps the list of media, the current index and the key of the list the
 * queue came from, and drives PlayerService with its action intents. The ExoPlayer itself is
 * owned by PlayerService; getPlayer() hands it out.
 */
public class PlayerController implements NotificationCenter.Observer {

    private static PlayerController instance;

    private final ArrayList<Media> queue = new ArrayList<>();
    private int currentIndex = 0;
    private String queueKey = null;
    /**
     * Set while a newly started item has not been reached by the player yet; item events for
     * other indexes are ignored until then.
     */
    private boolean preparing = false;
    private Context context;

    public static PlayerController getInstance() {
        if (instance == null) {
            instance = new PlayerController();
            NotificationCenter.getInstance().addObserver(instance, ItemTypes.playerStateChanged);
        }
        return instance;
    }

    public ExoPlayer getPlayer() {
        return PlayerService.getPlayer();
    }

    public void play(Context ctx, Media media, String key) {
        ArrayList<Media> list = new ArrayList<>();
        list.add(media);
        play(ctx, list, 0, key);
    }

    /**
     * A list under the key of the current queue is merged into it (items not queued yet are
     * appended); any other key replaces the queue. The item at position then plays.
     */
    public void play(Context ctx, List<Media> list, int position, String key) {
        context = ctx.getApplicationContext();
        Media target = list.get(position);
        if (key != null && key.equals(queueKey) && !queue.isEmpty()) {
            for (Media m : list) {
                if (m != null && indexOf(m.getId()) < 0) {
                    addToQueue(m);
                }
            }
        } else {
            queue.clear();
            for (Media m : list) {
                if (m != null) {
                    queue.add(m);
                }
            }
            queueKey = key;
            if (getPlayer() != null) {
                List<MediaItem> items = new ArrayList<>();
                for (Media m : queue) {
                    items.add(toMediaItem(m));
                }
                getPlayer().setMediaItems(items);
            }
        }
        currentIndex = indexOf(target.getId());
        notifyQueueChanged();
        ExoPlayer player = getPlayer();
        preparing = player == null || player.getCurrentMediaItemIndex() != currentIndex;
        sendAction("action.ACTION_PLAY_THIS");
        sendAction("action.ACTION_PLAY");
    }

    public void addToQueue(Media media) {
        queue.add(media);
        ExoPlayer player = getPlayer();
        if (player != null) {
            player.addMediaItem(toMediaItem(media));
        }
        notifyQueueChanged();
    }

    /**
     * Tells the player screen its pages (one per queued item) changed.
     */
    private void notifyQueueChanged() {
        NotificationCenter.getInstance().postEvent(ItemTypes.playerStateChanged, new ItemMyPlayList("", "", queue));
    }

    public Media getCurrentMedia() {
        return queue.isEmpty() ? null : queue.get(currentIndex);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Makes the item at index the current one and has the service move the player there.
     */
    public void setCurrentIndex(int index) {
        currentIndex = index;
        if (getPlayer() != null) {
            sendAction("action.ACTION_PLAY_THIS");
        }
    }

    public Media getMediaAt(int index) {
        return queue.get(index);
    }

    public List<Media> getMediaList() {
        return queue;
    }

    public int getQueueSize() {
        return queue.size();
    }

    public void setPreparing(boolean preparing) {
        this.preparing = preparing;
    }

    public void togglePlayPause() {
        sendAction("action.ACTION_TOGGLE");
    }

    /**
     * Past the last item the queue wraps to the first, except in REPEAT mode (the player repeats
     * one item then and has no next one), where it stays.
     */
    public void skipToNext() {
        if (queue.isEmpty()) {
            return;
        }
        if (currentIndex < queue.size() - 1) {
            currentIndex++;
        } else if (Preferences.getMusicRepeat() != Preferences.RepeatMode.REPEAT) {
            currentIndex = 0;
        }
        sendAction("action.ACTION_NEXT");
    }

    /**
     * Before the first item the queue wraps to the last, except in REPEAT mode, where it stays.
     */
    public void skipToPrevious() {
        if (queue.isEmpty()) {
            return;
        }
        if (currentIndex > 0) {
            currentIndex--;
        } else if (Preferences.getMusicRepeat() != Preferences.RepeatMode.REPEAT) {
            currentIndex = queue.size() - 1;
        }
        sendAction("action.ACTION_PREVIOUS");
    }

    public void close() {
        sendAction("action.ACTION_STOP");
    }

    /**
     * Toggles a player button's selected state, with short press feedback: it shrinks and springs back.
     */
    public void toggleSelection(View view) {
        view.setSelected(!view.isSelected());
        view.animate().scaleX(0.8f).scaleY(0.8f).setDuration(100)
                .withEndAction(() -> view.animate().scaleX(1f).scaleY(1f).setDuration(100).start())
                .start();
    }

    /**
     * Shows the system volume panel for music; the button is dimmed while music is muted.
     */
    public void showVolumeControl(ImageView button, Activity activity) {
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
        boolean muted = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0;
        button.setAlpha(muted ? 0.5f : 1f);
    }

    /**
     * Milliseconds as "mm:ss", or "h:mm:ss" from one hour up.
     */
    public String formatTime(long millis) {
        long totalSeconds = Math.max(0, millis) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * The seek bar position (0..100) of pos within duration; 0 while the duration is unknown.
     */
    public int getProgress(long pos, long duration) {
        if (duration <= 0) {
            return 0;
        }
        return (int) (pos * 100 / duration);
    }

    /**
     * A duration text "mm:ss" or "h:mm:ss" in milliseconds, the unit the seek bar maps onto.
     */
    public long toProgressUnits(String duration) {
        long seconds = 0;
        for (String part : duration.trim().split(":")) {
            seconds = seconds * 60 + Long.parseLong(part.trim());
        }
        return seconds * 1000;
    }

    /**
     * The playback position in milliseconds for a seek bar progress (0..100) over a duration in
     * milliseconds.
     */
    public long computeSeekPosition(int progress, long duration) {
        return duration * progress / 100;
    }

    /**
     * Follows the player: each item the service reports becomes the current index, except while
     * a started item has not been reached yet.
     */
    @Override
    public void onEvent(int id, Object... args) {
        if (id != ItemTypes.playerStateChanged || args.length < 2 || !(args[0] instanceof Media) || !(args[1] instanceof Integer)) {
            return;
        }
        int index = (Integer) args[1];
        if (preparing) {
            if (index == currentIndex) {
                preparing = false;
            }
            return;
        }
        if (index >= 0 && index < queue.size()) {
            currentIndex = index;
        }
    }

    private int indexOf(int mediaId) {
        for (int i = 0; i < queue.size(); i++) {
            if (queue.get(i).getId() == mediaId) {
                return i;
            }
        }
        return -1;
    }

    private static MediaItem toMediaItem(Media item) {
        return new MediaItem.Builder()
                .setUri(item.getLink())
                .setMediaId(String.valueOf(item.getId()))
                .setTag(item)
                .build();
    }

    private void sendAction(String action) {
        Context ctx = context != null ? context : ApplicationLoader.applicationContext;
        Intent intent = new Intent(ctx, PlayerService.class);
        intent.setAction(action);
        ctx.startService(intent);
    }
}
