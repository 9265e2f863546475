package net.valbevik.app;

import a3.a2_2;
import a3.m2_2;
import a3.m3_2;
import a3.o_2;
import a3.p2_2;
import a3.q2_2;
import a3.r3_2;
import a3.s2_2;
import a3.s_2;
import a3.v1_2;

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

import androidx.core.app.k_2;

import b5.b0_2;

import com.squareup.picasso.q_2;

import app.common.Constants;
import app.common.ItemTypes;
import app.common.Localization;
import app.common.Preferences;

import events.NotificationCenter;

import ga.c_2;

import playback.PlayerController;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.valbevik.app.models.Media;
import net.valbevik.utils.AppConfig;
import net.valbevik.utils.MediaButtonIntentReceiver;
import net.valbevik.utils.UiHelper;

import threads.AppExecutors;

import toast.ToastUtils;

import x4.z_2;

import xyz.musicgram.app.R;

/**
 * Foreground playback service. The player lives in the static mediaPlayer field, so getPlayer()
 * and isPlaying() reach it without a service reference. Most q2_2.d_2 callbacks below only pass
 * their arguments on to s2_2 with this as the first argument.
 */
public class PlayerService extends IntentService implements q2_2.d_2 {
    static PlayerService instance;
    NotificationManager notificationManager;
    k_2.e_2 notificationBuilder;
    ComponentName mediaButtonReceiver;
    UiHelper networkChecker;
    RemoteViews smallNotificationView;
    RemoteViews notificationView;
    AudioManager audioManager;
    PowerManager.WakeLock wakeLock;
    private static s_2 mediaPlayer = null;
    z4.s_2 playbackHelper;
    /**
     * Kept as one Runnable instance so that removeCallbacks in updateProgress and onDestroy
     * matches what was posted.
     */
    private final Runnable progressUpdater = this::updateProgress;
    /**
     * Bound to the looper of the thread that constructs the service, so progress updates run
     * there.
     */
    private final Handler handler = new Handler();
    boolean isPreparing = false;

    public PlayerService() {
        super(null);
    }
    BroadcastReceiver phoneStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("musicgramps", "aaaaaaaa4");
            String state = intent.getStringExtra("state");
            // Only OFFHOOK and RINGING act here. An IDLE state never restarts playback.
            if (mediaPlayer.n() && state != null  && (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK) || state.equals(TelephonyManager.EXTRA_STATE_RINGING))) {
                mediaPlayer.G(false);
                Log.i("musicgramps", "aaaaaaaa2");
            }
        }
    };
    /**
     * Set only when a focus loss interrupted playback while n() was true. A later focus gain
     * resumes only in that case, so a pause the user chose stays paused.
     */
    boolean pausedByFocus = false;
    BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Toggles only when n() is true, so this receiver never starts playback.
                if (mediaPlayer.n()) {
                    togglePlayPause();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    AudioManager.OnAudioFocusChangeListener audioFocusListener = i -> onAudioFocusChange(i);

    private void skipToNext() {
        notifyBuffer(true);
        mediaPlayer.i0();
        if (!mediaPlayer.P()) {
            ToastUtils.makeText(getApplicationContext(), "Last Media playing...").show();
        }
    }
    /**
     * Every repeat mode ends in prepareAndPlay. REPEAT first seeks to 0, and SHUFFLE first picks a
     * random index.
     */
    private void onMediaEnded() {
        Preferences.RepeatMode repeatMode = Preferences.getMusicRepeat();
        if (repeatMode == Preferences.RepeatMode.REPEAT) {
            mediaPlayer.C(0L);
        } else if (repeatMode == Preferences.RepeatMode.SHUFFLE) {
            Random random = new Random();
            // The bound works out to B(). With B() at 5, the index is drawn from 0 to 4.
            // Random.nextInt needs a positive bound.
            PlayerController.getInstance().setCurrentIndex(random.nextInt(getPlayer().B() - 1 + 1));
        } else {
            skipToNext();
        }
        prepareAndPlay();
    }
    private void prepareAndPlay() {
        Log.i("musicgramps", "prepareAndPlay: ");
        // B0 checks this flag on the next state 3 to post the media once and build the
        // notification.
        isPreparing = true;
        notifyBuffer(true);
        mediaPlayer.g();
        mediaPlayer.G(true);
        // Cleared so a later focus gain does not call G(true) a second time.
        pausedByFocus = false;
    }
    private void skipToPrevious() {
        notifyBuffer(true);
        mediaPlayer.E();
        if (!mediaPlayer.y()) {
            ToastUtils.makeText(getApplicationContext(), "First media playing...").show();
        }
    }
    private void seekTo(long posToSeek) {
        // The cast keeps the low 32 bits, so values above 2,147,483,647 wrap.
        mediaPlayer.C((int) posToSeek);
    }
    private void notifyBuffer(Boolean show) {
        NotificationCenter.getInstance().postEvent(ItemTypes.typeAlbum ,"buffer", show);
    }

    /**
     * After this, mediaPlayer stays null until onCreate builds a new one. isPlaying() checks for
     * that null.
     */
    private void stopPlayback(Intent intent) {
        try {
            mediaPlayer.G(false);
            mediaPlayer.stop();
            mediaPlayer.a();
            mediaPlayer = null;
            // Separate try, so a failure while unregistering still reaches stopService and
            // stopForeground.
            try {
                audioManager.abandonAudioFocus(audioFocusListener);
                audioManager.unregisterMediaButtonEventReceiver(mediaButtonReceiver);
                unregisterReceiver(phoneStateReceiver);
                unregisterReceiver(noisyReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            stopService(intent);
            stopForeground(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    private void togglePlayPause() {
        // A manual toggle overrides any pause caused by focus loss.
        pausedByFocus = false;
        if (mediaPlayer.Q()) {
            mediaPlayer.h();
        } else {
            mediaPlayer.i();
        }
        updateNotification(null);
    }

    private void updateNotification(Media media) {
        // Returns straight away when media is null. Calls that pass null therefore leave the
        // notification text and cover as they are.
        if (media == null || notificationBuilder == null || notificationView == null) {
            return;
        }
        // Runs off the calling thread because it fetches the cover image.
        AppExecutors.execute(() -> updateNotificationMetadata(media));
    }


    @SuppressLint("UnspecifiedImmutableFlag")
    private void createNotification() {
        smallNotificationView = new RemoteViews(getPackageName(), R.layout.layout_noti_small);
        notificationView = new RemoteViews(getPackageName(), R.layout.layout_notification);
        Intent intentMainLanding = new Intent(this, SplashActivity.class);
        intentMainLanding.setAction(Intent.ACTION_MAIN);
        intentMainLanding.addCategory(Intent.CATEGORY_LAUNCHER);
        intentMainLanding.putExtra("isnoti", true);
        // All PendingIntents below share request code 0. They stay distinct because each Intent
        // has a different action. FLAG_UPDATE_CURRENT replaces the extras of a matching one.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12 and above require an explicit mutability flag on PendingIntents.
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingActivity = PendingIntent.getActivity(this, 0, intentMainLanding, flags);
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
        Media m = PlayerController.getInstance().getCurrentMedia();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("xyz.musicgram.app", "player", NotificationManager.IMPORTANCE_NONE);
            notificationManager.createNotificationChannel(channel);
        }
        notificationBuilder = new k_2.e_2(this, "playerChannel")
                .w(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .q(getString(com.wang.avi.R.string.app_name)).B(-1)
                .o(pendingActivity)
                .D(R.drawable.logo)
                .F(new k_2.f_2())
                .r(notificationView)
                .s(smallNotificationView)
                .G(m.getName())
                .m("xyz.musicgram.app")
                .A(true);

        notificationView.setOnClickPendingIntent(R.id.imgPlay, pendingPlay);
        notificationView.setOnClickPendingIntent(R.id.imgNext, pendingNext);
        notificationView.setOnClickPendingIntent(R.id.imgPrevious, pendingPrev);
        notificationView.setOnClickPendingIntent(R.id.imgClose, pendingStop);

        // Starts on the pause icon. T0 switches the icon when the playing state changes.
        notificationView.setImageViewResource(R.id.imgPlay, R.drawable.ic_outline_pause_circle);

        String name = Localization.localize(m.getName());
        String category = Localization.localize(m.getArtist());
        notificationView.setTextViewText(R.id.txtName, name);
        notificationView.setTextViewText(R.id.txtArtistName, category);

        smallNotificationView.setOnClickPendingIntent(R.id.imgPlay, pendingPlay);
        smallNotificationView.setOnClickPendingIntent(R.id.imgNext, pendingNext);
        smallNotificationView.setOnClickPendingIntent(R.id.imgPrevious, pendingPrev);
        smallNotificationView.setOnClickPendingIntent(R.id.imgClose, pendingStop);

        smallNotificationView.setImageViewResource(R.id.imgPlay, R.drawable.ic_outline_pause_circle);
        smallNotificationView.setTextViewText(R.id.txtName, name);
        smallNotificationView.setTextViewText(R.id.txtArtistName, category);
        // The notification is posted only from the cover-load callbacks in
        // updateNotificationMetadata. Until one of them fires, the service is not in the
        // foreground.
        updateNotification(m);
    }

    public static s_2 getPlayer() {
        return mediaPlayer;
    }

    public static PlayerService getInstance() {
        if(instance == null) {
            instance = new PlayerService();
        }
        return instance;
    }

    public static Boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.n();
    }

    private void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT || focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            try {
                if (mediaPlayer.n()) {
                    mediaPlayer.G(false);
                    pausedByFocus = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            if (pausedByFocus) {
                pausedByFocus = false;
                mediaPlayer.G(true);
            }
        }
    }

    /**
     * onStartCommand is overridden without calling super, so IntentService never queues intents
     * and this method is never reached.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("musicgramps", "onStartCommand: ");

        try {
            // A null intent or null action throws here and is caught. The method still returns
            // START_STICKY, and progressUpdater is skipped.
            switch (intent.getAction()) {
                case "action.ACTION_PLAY":
                    prepareAndPlay();
                    break;
                case "action.ACTION_PLAY_THIS":
                    mediaPlayer.H(PlayerController.getInstance().getCurrentIndex());
                    break;
                case "action.ACTION_TOGGLE":
                    togglePlayPause();
                    break;
                case "action.ACTION_SEEKTO":
                    seekTo(intent.getExtras().getLong("seekto"));
                    break;
                case "action.ACTION_STOP":
                    stopPlayback(intent);
                    NotificationCenter.getInstance().postEvent(ItemTypes.typeAlbum,"stop");
                    break;
                case "action.ACTION_PREVIOUS":
                    // Only the previous action is checked against isNetworkConnected. A toast is
                    // shown when it is false.
                    if (networkChecker.isNetworkConnected()) {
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
            // Publishes progress once after every action. updateProgress decides whether to keep
            // rescheduling.
            progressUpdater.run();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return START_STICKY;
    }

    private void updateNotificationMetadata(Media m) {
        String name = Localization.localize(m.getName());
        String category = Localization.localize(m.getArtist());
        notificationView.setTextViewText(R.id.txtName, name);
        notificationView.setTextViewText(R.id.txtArtistName, category);
        smallNotificationView.setTextViewText(R.id.txtName, name);
        smallNotificationView.setTextViewText(R.id.txtArtistName, category);
        notificationBuilder.q(name);
        notificationBuilder.p(category);

        kb.e_2 picassoTransformOption = new c_2()
                .f(0xff000000)
                .g(0.0f)
                .j(15.0f)
                .k(false)
                .h();
        q_2.h().m(m.getCover()).m(picassoTransformOption).g(smallNotificationView, R.id.imgCover, new int[0]);
        // Both callbacks post the notification, so it appears whether or not the cover loads. Id
        // 101 is shared with T0, so each post replaces the same notification.
        q_2.h().m(m.getCover()).m(picassoTransformOption).h(notificationView, R.id.imgCover, new int[0], new kb.b_2() {
            @Override
            public void a(Exception e) {
                notificationBuilder.s(smallNotificationView).r(notificationView);
                startForeground(101, notificationBuilder.b());
            }

            @Override
            public void b() {
                notificationBuilder.s(smallNotificationView).r(notificationView);
                startForeground(101, notificationBuilder.b());
            }
        });
    }

    @Override
    public void t0(b0_2 trackGroups) {
        s2_2.E(this, trackGroups);
    }

    @Override
    public void u0(List cues) {
        s2_2.b(this, cues);
    }

    @Override
    public void J0(m2_2 error) {
        s2_2.r(this, error);
    }

    @Override
    public void w(s3.a_2 metadata) {
        s2_2.l(this, metadata);
    }

    @Override
    public void w0(boolean isPlaying) {
        s2_2.i(this, isPlaying);
    }

    @Override
    public void Q0(r3_2 videoSize) {
        s2_2.D(this, videoSize);
    }

    @Override
    public void v0(int repeatMode) {
        s2_2.p(this, repeatMode);
    }

    @Override
    public void O0(m3_2 timeline, int reason) {
        s2_2.B(this, timeline, reason);
    }

    @Override
    public void A0() {
        s2_2.x(this);
    }

    @Override
    public void H0(boolean playWhenReady, int reason) {
        s2_2.s(this, playWhenReady, reason);
    }

    @Override
    public void y(p2_2 playbackParameters) {
    }

    @Override
    public void g(n4.f_2 cueGroup) {
        s2_2.c(this, cueGroup);
    }

    @Override
    public void P0(boolean playWhenReady, int playbackState) {
        s2_2.m(this, playWhenReady, playbackState);
    }

    @Override
    public void x0(int playbackState) {
        s2_2.t(this, playbackState);
    }

    @Override
    public void s0(int error) {
    }

    @Override
    public void b(boolean timelineChangeReason) {
        s2_2.z(this, timelineChangeReason);
    }

    @Override
    public void E0(boolean isLoading) {
    }

    @Override
    public void R0(int width, int height) {
        s2_2.A(this, width, height);
    }

    @Override
    public void S0(a2_2 metadata) {
        s2_2.k(this, metadata);
    }

    @Override
    public void D0(q2_2.e_2 oldPosition, q2_2.e_2 newPosition, int reason) {
        s2_2.u(this, oldPosition, newPosition, reason);
    }

    @Override
    public void N0(q2_2 player, q2_2.c_2 events) {
        s2_2.f(this, player, events);
    }

    @Override
    public void L0() {
        s2_2.v(this);
    }

    @Override
    public void M0(z_2 mediaMetadata) {
        s2_2.C(this, mediaMetadata);
    }

    @Override
    public void K0(q2_2.b_2 events) {
        s2_2.a(this, events);
    }

    @Override
    public void B0(int state) {
        // State 4 hands over to onMediaEnded. State 3 also manages the wake lock below, and every
        // other state releases it.
        if (state == 4) {
            onMediaEnded();
        }
        if (state == 3) {
            // Only the first state 3 after prepareAndPlay posts the media and hides the buffer
            // indicator. The notification is built on the first such pass only.
            if (isPreparing) {
                isPreparing = false;
                NotificationCenter.getInstance().postEvent(
                        ItemTypes.typeAlbum, mediaPlayer.p().q.h, mediaPlayer.b()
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
                // The 60 s timeout caps the hold even if no other state arrives. The lock is not
                // reference counted, so a single release clears it.
                wakeLock.acquire(60000);
            }
        } else {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }

    @Override
    public void y0(v1_2 mediaItem, int reason) {
        Media media = (Media) mediaItem.q.h;
        if (media != null) {
            updateNotification(media);
            // Sent on each item transition, together with b() from the player.
            NotificationCenter.getInstance().postEvent(ItemTypes.typeAlbum, media, mediaPlayer.b());
            if (Constants.debugLog) {
                Log.i("musicgramps", "onMediaItemTransition: send media :");
            }
        }
    }

    @Override
    public void z0(boolean shuffleModeEnabled) {
        s2_2.g(this, shuffleModeEnabled);
    }

    @Override
    public void G0(int repeatMode, boolean shuffleModeEnabled) {
        s2_2.e(this, repeatMode, shuffleModeEnabled);
    }

    @Override
    public void I0(o_2 audioAttributes) {
        s2_2.d(this, audioAttributes);
    }

    @Override
    public void C0(m2_2 error) {
        // On error, playback is paused with G(false) and the buffer indicator is hidden. No retry
        // happens.
        mediaPlayer.G(false);
        notifyBuffer(false);
    }

    public void updateProgress() {
        try {
            long pos = mediaPlayer.o0();
            long duration = mediaPlayer.c0();
            String curTime = PlayerController.getInstance().formatTime(pos);
            int seekbarProgress = PlayerController.getInstance().getProgress(pos, duration);
            int buffered = mediaPlayer.r();
            NotificationCenter.getInstance().postEvent(ItemTypes.typeTrack, curTime, seekbarProgress, buffered);
            // Reschedules every 500 ms only while n() is true and AppConfig.debugFlag is set.
            // Otherwise the single run from onStartCommand is the only progress update.
            if (getPlayer().n() && AppConfig.debugFlag) {
                // Removing first keeps at most one pending progressUpdater on the handler.
                handler.removeCallbacks(progressUpdater);
                handler.postDelayed(progressUpdater, 500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void T0(boolean isPlaying) {
        notificationView.setImageViewResource(R.id.imgPlay,
                isPlaying ? R.drawable.ic_outline_pause_circle : R.drawable.ic_baseline_play_circle_filled);
        smallNotificationView.setImageViewResource(R.id.imgPlay,
                isPlaying ? R.drawable.ic_outline_pause_circle : R.drawable.ic_baseline_play_circle_filled);
        // Reposts the notification under id 101 so the icon change shows.
        startForeground(101, notificationBuilder.b());
        notifyBuffer(false);
        NotificationCenter.getInstance().postEvent(ItemTypes.typeAlbum, "changeIcon", isPlaying);
    }
    @Override
    public void onCreate() {
        Log.i("musicgramps", "onCreate: ");
        networkChecker = new UiHelper(getApplicationContext());

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Focus is requested once, at creation, not on each play.
        audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        mediaButtonReceiver = new ComponentName(getPackageName(), MediaButtonIntentReceiver.class.getName());
        audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);

        try {
            registerReceiver(phoneStateReceiver, new IntentFilter("android.intent.action.PHONE_STATE"));
            registerReceiver(noisyReceiver, new IntentFilter("android.media.AUDIO_BECOMING_NOISY"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        playbackHelper = new z4.s_2();
        mediaPlayer = new s_2.b_2(getApplicationContext()).e();
        mediaPlayer.x(this);
        mediaPlayer.o();
        // Shuffle is switched on only for the SHUFFLE preference.
        mediaPlayer.q(Preferences.getMusicRepeat() == Preferences.RepeatMode.SHUFFLE);
        mediaPlayer.V(Preferences.getMusicRepeat() == Preferences.RepeatMode.REPEAT ? 1 : 2);
        List<v1_2> mediaItems = new ArrayList<>();
        for (Media item : PlayerController.getInstance().getMediaList()) {
            mediaItems.add(new v1_2.c_2()
                    .h(item.getLink())
                    .d(String.valueOf(item.getId()))
                    .f(item)
                    .a()
            );
            if (Constants.debugLog) {
                Log.i("musicgramps", "onCreate: media url: " + item.getLink());
            }
        }
        // With an empty list, H and Z are never called, so the player has no items.
        if (mediaItems.size() > 0) {
            mediaPlayer.H(PlayerController.getInstance().getCurrentIndex());
            Log.i("musicgramps", "onCreate: " + PlayerController.getInstance().getCurrentIndex());
            mediaPlayer.Z(mediaItems);
        }

        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK,
                this.getClass().getName()
        );
        // Not reference counted, so repeated acquire calls in B0 do not stack and one release
        // frees the lock.
        wakeLock.setReferenceCounted(false);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // IntentService.onCreate runs after all fields above are set.
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // If a player call throws, unregistering is skipped, but removing the progress callback
        // below still runs.
        try {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            mediaPlayer.stop();
            mediaPlayer.a();
            mediaPlayer.o();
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
