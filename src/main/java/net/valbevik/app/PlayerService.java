/*
 * Runs an ExoPlayer inside a foreground service, driven by intents whose actions select play,
 * seek, toggle, skip or stop, and posts player state to NotificationCenter for the rest of the
 * app. onCreate builds the player from PlayerController's media list, requests audio focus,
 * registers the media-button, phone-state and noisy receivers, and sets up a partial wake lock.
 * stopPlayback and onDestroy release the player and unregister what onCreate registered.
 * Player.Listener callbacks drive the rest: a ready state after prepareAndPlay posts the current
 * media and builds or refreshes the notification, an ended state applies the repeat preference,
 * and play-state changes swap the play/pause icon. Both RemoteViews and the builder are shared
 * fields, set in createNotification and rewritten later by updateNotificationMetadata and
 * onIsPlayingChanged.
 */
package net.valbevik.app;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.util.EventLogger;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.google.android.exoplayer2.video.VideoSize;

import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import app.common.Constants;
import app.common.ItemTypes;
import app.common.Localization;
import app.common.Preferences;

import app.events.NotificationCenter;

import app.player.PlayerController;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.valbevik.app.models.Media;
import net.valbevik.utils.AppConfig;
import net.valbevik.utils.MediaButtonIntentReceiver;
import net.valbevik.utils.UiHelper;

import app.utils.AppExecutors;

import toasts.ToastUtils;

import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;

import xyz.musicgram.app.R;

/**
 * Foreground playback service. The player lives in the static mediaPlayer field, so getPlayer()
 * and isPlaying() reach it without a service reference. Most Player.Listener callbacks below are
 * left empty.
 */
public class PlayerService extends IntentService implements Player.Listener {
    /**
     * Filled lazily by getInstance with a newly constructed PlayerService when it is still null.
     */
    static PlayerService instance;
    NotificationManager notificationManager;
    NotificationCompat.Builder notificationBuilder;
    ComponentName mediaButtonReceiver;
    UiHelper networkChecker;
    RemoteViews smallNotificationView;
    RemoteViews notificationView;
    AudioManager audioManager;
    PowerManager.WakeLock wakeLock;
    /**
     * Static so getPlayer and isPlaying can reach it. It is created in onCreate and set back to
     * null by stopPlayback.
     */
    private static ExoPlayer mediaPlayer = null;
    EventLogger eventLogger;
    /**
     * A method reference kept in a field, so updateProgress and onDestroy remove and repost the
     * same Runnable object.
     */
    private final Runnable progressUpdater = this::updateProgress;
    /**
     * With no Looper argument, this binds to the looper of the thread that constructs the service,
     * which is where delayed progress updates run.
     */
    private final Handler handler = new Handler();
    /**
     * Set by prepareAndPlay and cleared on the next STATE_READY, so the media post and
     * notification build happen once per prepare.
     */
    boolean isPreparing = false;

    public PlayerService() {
        super(null);
    }
    /**
     * Pauses when the state extra reports an off-hook or ringing call while playing. An idle state
     * or a missing extra leaves playback as it is, and nothing in this receiver resumes playback.
     */
    BroadcastReceiver phoneStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("musicgramps", "aaaaaaaa4");
            String state = intent.getStringExtra("state");
            if (mediaPlayer.isPlaying() && state != null  && (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK) || state.equals(TelephonyManager.EXTRA_STATE_RINGING))) {
                mediaPlayer.setPlayWhenReady(false);
                Log.i("musicgramps", "aaaaaaaa2");
            }
        }
    };
    /**
     * Set only when a focus loss interrupted playback while isPlaying() was true. A later focus gain
     * resumes only in that case, so a pause the user chose stays paused.
     */
    boolean pausedByFocus = false;
    BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Toggles only when isPlaying() is true, so this receiver never starts playback.
                if (mediaPlayer.isPlaying()) {
                    togglePlayPause();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Forwards to onAudioFocusChange. The same listener object has to be passed to
     * abandonAudioFocus, so it is kept in a field.
     */
    AudioManager.OnAudioFocusChangeListener audioFocusListener = i -> onAudioFocusChange(i);

    /**
     * Shows the buffer indicator before seeking. hasNextMediaItem is read after the seek, so it
     * reports on the item just moved to, not the one left.
     */
    private void skipToNext() {
        notifyBuffer(true);
        mediaPlayer.seekToNextMediaItem();
        if (!mediaPlayer.hasNextMediaItem()) {
            ToastUtils.makeText(getApplicationContext(), "Last Media playing...").show();
        }
    }
    /**
     * Called from onPlaybackStateChanged on STATE_ENDED. REPEAT seeks to the start of the current
     * item, SHUFFLE stores a random index in PlayerController, and any other mode moves to the
     * next item. Every branch then calls prepareAndPlay.
     */
    private void onMediaEnded() {
        Preferences.RepeatMode repeatMode = Preferences.getMusicRepeat();
        if (repeatMode == Preferences.RepeatMode.REPEAT) {
            mediaPlayer.seekTo(0L);
        } else if (repeatMode == Preferences.RepeatMode.SHUFFLE) {
            Random random = new Random();
            // With 5 items, the index is drawn from 0 to 4.
            // Random.nextInt needs a positive bound.
            PlayerController.getInstance().setCurrentIndex(random.nextInt(getPlayer().getMediaItemCount()));
        } else {
            skipToNext();
        }
        // An ended player must be prepared again, and isPreparing makes the next ready state post
        // the item and refresh the notification.
        prepareAndPlay();
    }
    /**
     * Shared by ACTION_PLAY and onMediaEnded.
     */
    private void prepareAndPlay() {
        Log.i("musicgramps", "prepareAndPlay: ");
        // onPlaybackStateChanged checks this flag on the next state 3 to post the media once and build the
        // notification.
        isPreparing = true;
        notifyBuffer(true);
        mediaPlayer.prepare();
        mediaPlayer.setPlayWhenReady(true);
        // Cleared so a later focus gain does not call setPlayWhenReady(true) a second time.
        pausedByFocus = false;
    }
    /**
     * Mirrors skipToNext: hasPreviousMediaItem is read after the seek, so the toast concerns the
     * item just reached.
     */
    private void skipToPrevious() {
        notifyBuffer(true);
        mediaPlayer.seekToPreviousMediaItem();
        if (!mediaPlayer.hasPreviousMediaItem()) {
            ToastUtils.makeText(getApplicationContext(), "First media playing...").show();
        }
    }
    /**
     * Position in milliseconds, taken from the "seekto" extra of ACTION_SEEKTO.
     */
    private void seekTo(long posToSeek) {
        mediaPlayer.seekTo((int) posToSeek);
    }
    /**
     * Posts a playerStateChanged event tagged "buffer". It is true before seeks and prepares, and
     * false once ready, on error, or on a play-state change.
     */
    private void notifyBuffer(Boolean show) {
        NotificationCenter.getInstance().postEvent(ItemTypes.playerStateChanged ,"buffer", show);
    }

    /**
     * The order matters: playWhenReady is cleared, then the player is stopped and released, and
     * the field is nulled so isPlaying() returns false afterwards. Unregistering has its own try,
     * so a failure there still lets stopService and stopForeground run.
     */
    private void stopPlayback(Intent intent) {
        try {
            mediaPlayer.setPlayWhenReady(false);
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            try {
                audioManager.abandonAudioFocus(audioFocusListener);
                audioManager.unregisterMediaButtonEventReceiver(mediaButtonReceiver);
                unregisterReceiver(phoneStateReceiver);
                unregisterReceiver(noisyReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // stopService resolves the ACTION_STOP intent to this service class.
            // stopForeground(true) also removes the notification.
            stopService(intent);
            stopForeground(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Reads getPlayWhenReady rather than isPlaying, so a player that is buffering with
     * playWhenReady set gets paused, not started. Clearing pausedByFocus stops a later focus gain
     * from undoing the user's choice. updateNotification(null) returns at once, and
     * onIsPlayingChanged refreshes the icon.
     */
    private void togglePlayPause() {
        pausedByFocus = false;
        if (mediaPlayer.getPlayWhenReady()) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.play();
        }
        updateNotification(null);
    }

    /**
     * Does nothing for a null media, or before createNotification has set the builder and the big
     * view.
     */
    private void updateNotification(Media media) {
        if (media == null || notificationBuilder == null || notificationView == null) {
            return;
        }
        // Queued on the main thread, where Picasso loads the cover into the RemoteViews.
        AppExecutors.execute(() -> updateNotificationMetadata(media));
    }


    /**
     * Runs on the first ready state after a prepare, while notificationBuilder is still null. It
     * builds both RemoteViews and the control PendingIntents, wires the buttons, fills in the
     * text, and then passes the current media to updateNotification, which loads the cover and
     * posts the notification.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    private void createNotification() {
        smallNotificationView = new RemoteViews(getPackageName(), R.layout.layout_noti_small);
        notificationView = new RemoteViews(getPackageName(), R.layout.layout_notification);
        Intent intentMainLanding = new Intent(this, SplashActivity.class);
        intentMainLanding.setAction(Intent.ACTION_MAIN);
        intentMainLanding.addCategory(Intent.CATEGORY_LAUNCHER);
        intentMainLanding.putExtra("isnoti", true);
        // FLAG_IMMUTABLE is added from Android 12 (S) on, where PendingIntents must state their
        // mutability.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingActivity = PendingIntent.getActivity(this, 0, intentMainLanding, flags);
        // Each control is a service intent back to this class, told apart by its action. All of
        // them use request code 0, but the differing actions keep the PendingIntents distinct.
        Intent prevIntent = new Intent(this, PlayerService.class);
        prevIntent.setAction("action.ACTION_PREVIOUS");
        PendingIntent pendingPrev = PendingIntent.getService(this, 0, prevIntent, flags);
        Intent playIntent = new Intent(this, PlayerService.class);
        playIntent.setAction("action.ACTION_TOGGLE");
        PendingIntent pendingPlay = PendingIntent.getService(this, 0, playIntent, flags);
        Intent nextIntent = new Intent(this, PlayerService.class);
        nextIntent.setAction("action.ACTION_NEXT");
        PendingIntent pendingNext = PendingIntent.getService(this, 0, nextIntent, flags);
        Intent cancelIntent = new Intent(this, PlayerService.class);
        cancelIntent.setAction("action.ACTION_STOP");
        PendingIntent pendingStop = PendingIntent.getService(this, 0, cancelIntent, flags);
        // Must be non-null here, because its name and artist are read for the ticker and the text.
        Media m = PlayerController.getInstance().getCurrentMedia();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist only from API 26 (O).
            NotificationChannel channel = new NotificationChannel("xyz.musicgram.app", "player", NotificationManager.IMPORTANCE_NONE);
            notificationManager.createNotificationChannel(channel);
        }
        // setChannelId below replaces the "playerChannel" id given here, so the notification goes
        // to the channel created above.
        notificationBuilder = new NotificationCompat.Builder(this, "playerChannel")
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setContentTitle(getString(R.string.app_name)).setPriority(NotificationCompat.PRIORITY_LOW)
                .setContentIntent(pendingActivity)
                .setSmallIcon(R.drawable.logo)
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .setCustomBigContentView(notificationView)
                .setCustomContentView(smallNotificationView)
                .setTicker(m.getName())
                .setChannelId("xyz.musicgram.app")
                .setOngoing(true);

        notificationView.setOnClickPendingIntent(R.id.imgPlay, pendingPlay);
        notificationView.setOnClickPendingIntent(R.id.imgNext, pendingNext);
        notificationView.setOnClickPendingIntent(R.id.imgPrevious, pendingPrev);
        notificationView.setOnClickPendingIntent(R.id.imgClose, pendingStop);

        // Starts on the pause icon. onIsPlayingChanged switches the icon when the playing state changes.
        notificationView.setImageViewResource(R.id.imgPlay, R.drawable.ic_outline_pause_circle);

        String name = Localization.localize(m.getName());
        String artistName = Localization.localize(m.getArtist());
        notificationView.setTextViewText(R.id.txtName, name);
        notificationView.setTextViewText(R.id.txtArtistName, artistName);

        smallNotificationView.setOnClickPendingIntent(R.id.imgPlay, pendingPlay);
        smallNotificationView.setOnClickPendingIntent(R.id.imgNext, pendingNext);
        smallNotificationView.setOnClickPendingIntent(R.id.imgPrevious, pendingPrev);
        smallNotificationView.setOnClickPendingIntent(R.id.imgClose, pendingStop);

        smallNotificationView.setImageViewResource(R.id.imgPlay, R.drawable.ic_outline_pause_circle);
        smallNotificationView.setTextViewText(R.id.txtName, name);
        smallNotificationView.setTextViewText(R.id.txtArtistName, artistName);
        updateNotification(m);
    }

    /**
     * Null before onCreate and after stopPlayback.
     */
    public static ExoPlayer getPlayer() {
        return mediaPlayer;
    }

    public static PlayerService getInstance() {
        if(instance == null) {
            instance = new PlayerService();
        }
        return instance;
    }

    /**
     * Null-checked, so it returns false before the player exists and after stopPlayback.
     */
    public static Boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * A loss pauses only when playing, and records this in pausedByFocus. A gain or a can-duck
     * loss resumes only when that flag is set. Example: while playing, a transient loss pauses and
     * sets the flag, then a gain resumes and clears it. If the user had paused first, isPlaying()
     * was false, so the flag stays false and the gain does nothing.
     */
    private void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT || focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.setPlayWhenReady(false);
                    pausedByFocus = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            if (pausedByFocus) {
                pausedByFocus = false;
                mediaPlayer.setPlayWhenReady(true);
            }
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }

    /**
     * Dispatches on the intent action, and every action needs the player created in onCreate. A
     * null intent or action throws inside the try and is logged, so the call still returns
     * START_STICKY.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("musicgramps", "onStartCommand: ");

        try {
            switch (intent.getAction()) {
                case "action.ACTION_PLAY":
                    prepareAndPlay();
                    break;
                case "action.ACTION_PLAY_THIS":
                    // Moves to PlayerController's current index at its default position, without
                    // preparing and without changing playWhenReady.
                    mediaPlayer.seekToDefaultPosition(PlayerController.getInstance().getCurrentIndex());
                    break;
                case "action.ACTION_TOGGLE":
                    togglePlayPause();
                    break;
                case "action.ACTION_SEEKTO":
                    seekTo(intent.getExtras().getLong("seekto"));
                    break;
                case "action.ACTION_STOP":
                    stopPlayback(intent);
                    // Posted after stopPlayback, so listeners hear of the stop once the player has
                    // been released.
                    NotificationCenter.getInstance().postEvent(ItemTypes.playerStateChanged,"stop");
                    break;
                case "action.ACTION_PREVIOUS":
                    // Only the previous action is checked against isNetworkAvailable. A toast is
                    // shown when it is false.
                    if (networkChecker.isNetworkAvailable()) {
                        skipToPrevious();
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "action.ACTION_NEXT":
                    skipToNext();
                    break;
                default:
                    break;
            }
            // Posts one progress update after every action. updateProgress reschedules itself only
            // under its own condition.
            progressUpdater.run();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY;
    }

    /**
     * Runs on the executor task queued by updateNotification. It rewrites the text in both views
     * and the builder, then loads the cover into each view with the same rounded transformation:
     * 15 dp corners and zero border width.
     */
    private void updateNotificationMetadata(Media m) {
        String name = Localization.localize(m.getName());
        String artistName = Localization.localize(m.getArtist());
        notificationView.setTextViewText(R.id.txtName, name);
        notificationView.setTextViewText(R.id.txtArtistName, artistName);
        smallNotificationView.setTextViewText(R.id.txtName, name);
        smallNotificationView.setTextViewText(R.id.txtArtistName, artistName);
        notificationBuilder.setContentTitle(name);
        notificationBuilder.setContentText(artistName);

        Transformation picassoTransformOption = new RoundedTransformationBuilder()
                .borderColor(0xff000000)
                .borderWidthDp(0.0f)
                .cornerRadiusDp(15.0f)
                .oval(false)
                .build();
        // This load has no callback. The small view's cover appears with whichever post of
        // notification 101 comes next.
        Picasso.get().load(m.getCover()).transform(picassoTransformOption).into(smallNotificationView, R.id.imgCover, new int[0]);
        // Both callbacks post the notification, so it appears whether or not the cover loads. Id
        // 101 is shared with onIsPlayingChanged, so each post replaces the same notification.
        Picasso.get().load(m.getCover()).transform(picassoTransformOption).into(notificationView, R.id.imgCover, new int[0], new Callback() {
            @Override
            public void onError(Exception e) {
                notificationBuilder.setCustomContentView(smallNotificationView).setCustomBigContentView(notificationView);
                startForeground(101, notificationBuilder.build());
            }

            @Override
            public void onSuccess() {
                notificationBuilder.setCustomContentView(smallNotificationView).setCustomBigContentView(notificationView);
                startForeground(101, notificationBuilder.build());
            }
        });
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
    }

    @Override
    public void onCues(List cues) {
    }

    @Override
    public void onPlayerErrorChanged(PlaybackException error) {
    }

    @Override
    public void onMetadata(Metadata metadata) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int reason) {
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public void onCues(CueGroup cueGroup) {
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
    }

    @Override
    public void onEvents(Player player, Player.Events events) {
    }

    @Override
    public void onRenderedFirstFrame() {
    }

    @Override
    public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands availableCommands) {
    }

    /**
     * STATE_ENDED restarts playback through onMediaEnded. A ready state after a prepare posts the
     * current item's tag and index, hides the buffer indicator, and builds the notification the
     * first time. Any other ready state only calls updateNotification(null), which returns at
     * once. The wake lock is held while ready and released in every other state.
     */
    @Override
    public void onPlaybackStateChanged(int state) {
        if (state == Player.STATE_ENDED) {
            onMediaEnded();
        }
        if (state == Player.STATE_READY) {
            if (isPreparing) {
                isPreparing = false;
                NotificationCenter.getInstance().postEvent(
                        ItemTypes.playerStateChanged, mediaPlayer.getCurrentMediaItem().localConfiguration.tag, mediaPlayer.getCurrentMediaItemIndex()
                );
                notifyBuffer(false);
                Log.i("musicgramps", "onPlaybackStateChanged: send media");
                if (notificationBuilder == null) {
                    createNotification();
                } else {
                    updateNotification(null);
                }
            } else {
                updateNotification(null);
            }

            if (!wakeLock.isHeld()) {
                // A timed acquire, so the lock drops after 60000 ms even if no later state change
                // releases it. Because of the isHeld check, a later ready state renews it only
                // after it was released or has expired.
                wakeLock.acquire(60000);
            }
        } else {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }

    /**
     * Reads back the Media that onCreate set as the item's tag. Items without a tag are ignored.
     */
    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        Media media = (Media) mediaItem.localConfiguration.tag;
        if (media != null) {
            updateNotification(media);
            // Sent on each item transition, together with the player's current item index.
            NotificationCenter.getInstance().postEvent(ItemTypes.playerStateChanged, media, mediaPlayer.getCurrentMediaItemIndex());
            if (Constants.debugLog) {
                Log.i("musicgramps", "onMediaItemTransition: send media :");
            }
        }
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {
    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        // On error, playback is paused with setPlayWhenReady(false) and the buffer indicator is hidden. No retry
        // happens.
        mediaPlayer.setPlayWhenReady(false);
        notifyBuffer(false);
    }

    /**
     * PlayerController turns the position into text and, together with the duration, into seekbar
     * progress. These two are posted with the buffered percentage as one playbackProgress event.
     * Any exception, such as a null player, is caught and logged.
     */
    public void updateProgress() {
        try {
            long pos = mediaPlayer.getCurrentPosition();
            long duration = mediaPlayer.getDuration();
            String curTime = PlayerController.getInstance().formatTime(pos);
            int seekbarProgress = PlayerController.getInstance().getProgress(pos, duration);
            int buffered = mediaPlayer.getBufferedPercentage();
            NotificationCenter.getInstance().postEvent(ItemTypes.playbackProgress, curTime, seekbarProgress, buffered);
            // Reschedules every 500 ms only while isPlaying() is true and AppConfig.debugFlag is set.
            // Otherwise the single run from onStartCommand is the only progress update.
            if (getPlayer().isPlaying() && AppConfig.debugFlag) {
                handler.removeCallbacks(progressUpdater);
                handler.postDelayed(progressUpdater, 500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs createNotification to have run, since it reads both views and the builder. It swaps
     * the icon in both views and reposts notification 101. Example: pausing gives isPlaying false,
     * so both views show the play-circle icon.
     */
    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        notificationView.setImageViewResource(R.id.imgPlay,
                isPlaying ? R.drawable.ic_outline_pause_circle : R.drawable.ic_baseline_play_circle_filled);
        smallNotificationView.setImageViewResource(R.id.imgPlay,
                isPlaying ? R.drawable.ic_outline_pause_circle : R.drawable.ic_baseline_play_circle_filled);
        startForeground(101, notificationBuilder.build());
        notifyBuffer(false);
        NotificationCenter.getInstance().postEvent(ItemTypes.playerStateChanged, "changeIcon", isPlaying);
    }
    @Override
    public void onCreate() {
        Log.i("musicgramps", "onCreate: ");
        networkChecker = new UiHelper(getApplicationContext());

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Focus is requested only here. Later losses and gains arrive through audioFocusListener.
        audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        mediaButtonReceiver = new ComponentName(getPackageName(), MediaButtonIntentReceiver.class.getName());
        audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);

        try {
            registerReceiver(phoneStateReceiver, new IntentFilter("android.intent.action.PHONE_STATE"));
            registerReceiver(noisyReceiver, new IntentFilter("android.media.AUDIO_BECOMING_NOISY"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        eventLogger = new EventLogger();
        // The listener is added before the items are set, so the events caused by setting them
        // reach this service's callbacks.
        mediaPlayer = new ExoPlayer.Builder(getApplicationContext()).build();
        mediaPlayer.addListener(this);
        mediaPlayer.clearMediaItems();
        // The repeat preference maps to player modes: REPEAT gives REPEAT_MODE_ONE and every other
        // value REPEAT_MODE_ALL, while SHUFFLE also turns on shuffle mode.
        mediaPlayer.setShuffleModeEnabled(Preferences.getMusicRepeat() == Preferences.RepeatMode.SHUFFLE);
        mediaPlayer.setRepeatMode(Preferences.getMusicRepeat() == Preferences.RepeatMode.REPEAT ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_ALL);
        List<MediaItem> mediaItems = new ArrayList<>();
        for (Media item : PlayerController.getInstance().getMediaList()) {
            // Each item carries its Media as the tag, which onMediaItemTransition and
            // onPlaybackStateChanged read back. The media id is the Media id as text.
            mediaItems.add(new MediaItem.Builder()
                    .setUri(item.getLink())
                    .setMediaId(String.valueOf(item.getId()))
                    .setTag(item)
                    .build()
            );
            if (Constants.debugLog) {
                Log.i("musicgramps", "onCreate: media url: " + item.getLink());
            }
        }
        // With an empty list, seekToDefaultPosition and setMediaItems are never called, so the player has no items.
        // The items are set first: setMediaItems resets the position, so a seek before it is lost.
        if (mediaItems.size() > 0) {
            mediaPlayer.setMediaItems(mediaItems);
            mediaPlayer.seekToDefaultPosition(PlayerController.getInstance().getCurrentIndex());
            Log.i("musicgramps", "onCreate: " + PlayerController.getInstance().getCurrentIndex());
        }

        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A partial lock keeps the CPU running with the screen off. Its tag is this class's name.
        wakeLock = powerManager.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK,
                this.getClass().getName()
        );
        // Not reference counted, so repeated acquire calls in onPlaybackStateChanged do not stack and one release
        // frees the lock.
        wakeLock.setReferenceCounted(false);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Called last, so IntentService's own setup runs after the player, receivers and wake lock
        // are ready.
        super.onCreate();
    }

    /**
     * Cleanup sits in nested try blocks, so a failure while releasing or unregistering is logged
     * and the progress callback is still removed before super.onDestroy.
     */
    @Override
    public void onDestroy() {
        try {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer.clearMediaItems();
            try {
                audioManager.abandonAudioFocus(audioFocusListener);
                unregisterReceiver(phoneStateReceiver);
                unregisterReceiver(noisyReceiver);
                audioManager.unregisterMediaButtonEventReceiver(mediaButtonReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler.removeCallbacks(progressUpdater);
        super.onDestroy();
    }
}
