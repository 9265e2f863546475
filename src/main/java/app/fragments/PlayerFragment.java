/*
 * Runs the now-playing screen: a swipeable pager with one page per queue entry, showing cover art
 * or an embedded video view, plus transport controls, a seek bar, counters and actions for like,
 * bookmark, download, share and add-to-playlist. Playback state lives in the PlayerController
 * singleton. The fragment reads the queue and current index from it, sends commands to it, and
 * sends seeks to PlayerService as intents. After initViews wires the views, loadMedia fetches the
 * media record by id, and the fragment subscribes to NotificationCenter playerStateChanged and
 * playbackProgress events, which redraw the screen through bindMedia and updateMediaInfo.
 * onDestroy removes both observers and cancels the tagged request.
 */
package app.fragments;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import app.common.Constants;
import app.common.ItemTypes;
import app.common.Localization;
import app.common.Preferences;

import app.adapters.TabPagerAdapter;

import app.data.LikeStore;
import app.data.SessionManager;
import app.data.BookmarkStore;

import app.network.ApiEndpoints;
import app.network.ResponseHandler;
import app.network.VolleyHelper;

import kotlin.Unit;

import app.player.MediaCounters;
import app.player.PlayerController;

import app.playlists.PlaylistDialogs;

import com.squareup.picasso.Callback;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.valbevik.app.PlayerService;
import net.valbevik.app.models.ItemMyPlayList;
import net.valbevik.app.models.Media;
import net.valbevik.app.ui.LalezarTextView;
import net.valbevik.app.ui.SansTextView;
import net.valbevik.app.ui.ShabnamTextView;
import net.valbevik.utils.AppConfig;
import net.valbevik.utils.FreezableRotateAnimation;

import org.json.JSONObject;

import app.sheets.OptionSheet;
import app.sheets.SheetOption;
import app.sheets.SheetLayout;

import app.download.DownloadManager;

import toasts.ToastUtils;

import app.events.NotificationCenter;

import ads.AdManager;

import ads.AdItem;

import ads.NativeAdView;

import xyz.musicgram.app.R;

/**
 * Acts as the single click listener for every control and as the NotificationCenter observer for
 * player events, so all UI updates funnel through onClick and onEvent.
 */
public class PlayerFragment extends BaseFragment implements View.OnClickListener, NotificationCenter.Observer {

    /**
     * Delegates with id 0; onCreate resolves that id to the controller's current media.
     */
    public static PlayerFragment newInstance() {
        return PlayerFragment.newInstance(0);
    }

    /**
     * Stores the id under "MediaId", the same key onCreate reads back.
     */
    public static PlayerFragment newInstance(int mediaId) {
        PlayerFragment fragment = new PlayerFragment();
        Bundle args = new Bundle();
        args.putInt("MediaId", mediaId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Resolved in onCreate and used by loadMedia to build the request URL.
     */
    int mediaId = 0;
    /**
     * The item whose details the screen shows. Several click handlers read this field, while
     * others read the controller's current media, so the two can differ after a skip.
     */
    Media media;

    public ViewPager viewPager;

    SeekBar seekBar;

    RoundedImageView coverImage;

    ImageView musicBackgroundImage, shuffleButton, bookmarkButton, previousButton, nextButton, playButton;
    ImageView addToPlaylistButton, shareButton, downloadButton, rateButton, volumeButton;
    ImageView likeIcon;

    RelativeLayout loadingLayout;

    TextView timeText, totalTimeText, songCountText;

    LalezarTextView titleText;

    SansTextView lyricsText, commentText;

    /**
     * Can stay null until the first playerStateChanged Media event; every use in this class checks
     * for null first.
     */
    PlayerPagerAdapter pagerAdapter;

    FreezableRotateAnimation rotateAnimation;

    RatingBar ratingBar;

    Context context;


    OptionSheet downloadDialog;
    /**
     * Reused across dialogs; showDownloadQualityDialog clears it before adding the three rows, so
     * row indexes are 0, 1 and 2.
     */
    List<SheetOption> downloadItems = new ArrayList<>();

    ShabnamTextView artistText;
    ShabnamTextView playCountText, dateText, likeCountText;

    /**
     * Builds one page per queue entry, each showing cover art or a video surface, plus a play
     * overlay and a sound visualizer. Pages are tagged "myview" plus their position, so
     * onPageSelected can find them again with findViewWithTag.
     */
    private class PlayerPagerAdapter extends PagerAdapter {

        /**
         * Empty until a page is built; instantiateItem then sets it to AppConfig.defaultToken, and
         * bindMedia compares it to choose between refreshing and reattaching the adapter.
         */
        private String savedKey = "";
        private LayoutInflater inflater;

        /**
         * Takes the fragment's layout inflater, so the adapter is only built once the fragment has
         * a host, which holds in onCreate and onEvent.
         */
        private PlayerPagerAdapter() {
            inflater = getLayoutInflater();
        }

        String getSavedKey() {
            return savedKey;
        }

        @Override
        public int getCount() {
            // Read live from the controller, so a queue change shows up in the page count after
            // notifyDataSetChanged.
            return PlayerController.getInstance().getQueueSize();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page View itself as the key object, so a plain equality
            // check is enough.
            return view.equals(object);
        }

        /**
         * Whether a page counts as current is decided once, when the page is built, by comparing
         * its position with the controller's current index. Later changes are made by the overlay
         * tap handler and onPageSelected.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = inflater.inflate(R.layout.layout_player_viewpager, container, false);

            RoundedImageView roundedImageView = v.findViewById(R.id.image);
            StyledPlayerView styledPlayerView = v.findViewById(R.id.styledPlayerView);
            ImageView playOverlay = v.findViewById(R.id.iv_vp_play);
            ProgressBar loadingBar = v.findViewById(R.id.loading);
            this.savedKey = AppConfig.defaultToken;
            // The overlay shows only on pages that are not playing; with current index 2, page 2
            // hides it and pages 0, 1 and 3 show it.
            playOverlay.setVisibility(PlayerController.getInstance().getCurrentIndex() == position ? View.GONE : View.VISIBLE);

            AVLoadingIndicatorView visualizer = v.findViewById(R.id.visualizer);
            Media media = PlayerController.getInstance().getMediaAt(position);
            boolean isVideo = media.isVideo();

            // Initial state
            loadingBar.setVisibility(isVideo ? View.GONE : View.VISIBLE);
            Log.i("sampleapppff", "instantiateItem: " + position + ", is video:" + isVideo);

            // Sound visualizer
            if (!isVideo) {
                visualizer.setVisibility(PlayerController.getInstance().getCurrentIndex() == position ? View.VISIBLE : View.GONE);
            }
            // INVISIBLE hides the cover for video while keeping its space in the layout.
            roundedImageView.setVisibility(isVideo ? View.INVISIBLE : View.VISIBLE);

            // Video player
            styledPlayerView.setVisibility(isVideo ? View.VISIBLE : View.GONE);
            // The controller exposes one player, so only the page at the current index is bound to
            // it; other video pages stay unbound until selected.
            if (isVideo && PlayerController.getInstance().getCurrentIndex() == position) {
                styledPlayerView.setPlayer(PlayerController.getInstance().getPlayer());
            }

            // Both the success and the error callback hide the loading bar, so a failed image
            // leaves the placeholder visible without a spinner.
            if (!media.getThumb().isEmpty()) {
                Picasso.get()
                        .load(media.getThumb())
                        .placeholder(R.drawable.cd)
                        .into(roundedImageView, new Callback() {
                            @Override
                            public void onError(Exception e) {
                                loadingBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onSuccess() {
                                loadingBar.setVisibility(View.GONE);
                            }
                        });
            }

            // Tapping the overlay is what switches playback to this page: it clears the preparing
            // flag, makes this position current, then shows the visualizer for audio or binds the
            // shared player for video.
            playOverlay.setOnClickListener(v1 -> {
                PlayerController.getInstance().setPreparing(false);
                PlayerController.getInstance().setCurrentIndex(position);
                // PagerAdapter's default getItemPosition keeps existing pages, so this refresh
                // updates the count without rebuilding the other pages' overlays.
                if (pagerAdapter != null) {
                    pagerAdapter.notifyDataSetChanged();
                }
                playOverlay.setVisibility(View.GONE);

                // Sound
                if (!isVideo) {
                    visualizer.setVisibility(View.VISIBLE);
                }

                // Video
                if (isVideo) {
                    styledPlayerView.setPlayer(PlayerController.getInstance().getPlayer());
                }
            });

            // The cover view of page 0 is kept in coverImage, whichever page is playing, and
            // building page 0 also clears the controller's preparing flag.
            if (position == 0) {
                PlayerController.getInstance().setPreparing(false);
                coverImage = roundedImageView;
            }

            v.setTag("myview" + position);
            // The page is added at child index 0; its position in the pager comes from the
            // adapter, not from the child order.
            container.addView(v, 0);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Log.i("sampleapppff", "destroyItem: ");
            // The key object is the page view, so removing it from the container is the whole
            // cleanup.
            container.removeView((View) object);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for the toasts, dialogs and intents below; initViews and both network callbacks
        // return early while it is null.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_player, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // getInt returns 0 when the key is missing, which falls into the current-media branch
            // below.
            this.mediaId = getArguments().getInt("MediaId");
        }

        // A media id of 0 means "use whatever the controller is playing". getCurrentMedia must
        // then be non-null. With a non-zero id, media stays null until loadMedia returns, and the
        // adapter is only created when a playerStateChanged Media notification arrives.
        if (this.mediaId == 0) {
            this.media = PlayerController.getInstance().getCurrentMedia();
            this.mediaId = this.media.getId();
            this.pagerAdapter = new PlayerPagerAdapter();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        setActionBarTitle(Localization.getString(R.string.player));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initViews runs first because the fetch callback and bindMedia write to the views it
        // looks up.
        initViews(view);

        loadMedia();

        // Both subscriptions are removed in onDestroy; playbackProgress is also dropped and
        // re-added around each seek-bar drag.
        NotificationCenter.getInstance().addObserver(this, ItemTypes.playerStateChanged);
        NotificationCenter.getInstance().addObserver(this, ItemTypes.playbackProgress);
    }

    private void initViews(View v) {
        // Without a context the whole wiring step is skipped.
        if (context == null) return;

        viewPager = v.findViewById(R.id.viewPager_song);
        // Keeps up to five pages on each side of the current one alive, so neighbouring pages keep
        // their built state and their tags remain findable.
        viewPager.setOffscreenPageLimit(5);

        loadingLayout = v.findViewById(R.id.rl_music_loading);

        ratingBar = v.findViewById(R.id.rb_music);

        seekBar = v.findViewById(R.id.seekbar_music);

        musicBackgroundImage = v.findViewById(R.id.iv_music_bg);

        playButton = v.findViewById(R.id.iv_music_play);
        // The first icon comes from the service's playing state; later changes arrive as
        // "changeIcon" events.
        setPlayIcon(PlayerService.isPlaying());

        nextButton = v.findViewById(R.id.iv_music_next);
        previousButton = v.findViewById(R.id.iv_music_previous);
        shuffleButton = v.findViewById(R.id.iv_music_shuffle);
        bookmarkButton = v.findViewById(R.id.iv_music_bookmark);
        addToPlaylistButton = v.findViewById(R.id.iv_music_add2playlist);
        shareButton = v.findViewById(R.id.iv_music_share);
        downloadButton = v.findViewById(R.id.iv_music_download);
        rateButton = v.findViewById(R.id.iv_music_rate);
        volumeButton = v.findViewById(R.id.iv_music_volume);

        playCountText = v.findViewById(R.id.txtPlay);
        dateText = v.findViewById(R.id.txtDate);
        likeCountText = v.findViewById(R.id.txtLike);
        likeIcon = v.findViewById(R.id.ivLike);

        timeText = v.findViewById(R.id.tv_music_time);
        totalTimeText = v.findViewById(R.id.tv_music_total_time);
        songCountText = v.findViewById(R.id.tv_music_song_count);

        titleText = v.findViewById(R.id.tv_music_title);
        artistText = v.findViewById(R.id.tv_music_artist);

        commentText = v.findViewById(R.id.txtComment);
        lyricsText = v.findViewById(R.id.txtLyrics);

        playButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        shuffleButton.setOnClickListener(this);
        bookmarkButton.setOnClickListener(this);
        addToPlaylistButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        volumeButton.setOnClickListener(this);

        artistText.setOnClickListener(this);
        v.findViewById(R.id.iv_music_artist_page).setOnClickListener(this);

        lyricsText.setOnClickListener(this);
        commentText.setOnClickListener(this);

        // While the thumb is dragged, progress events are unsubscribed so incoming updates don't
        // move it; on release a seek intent goes to the service and the subscription is restored.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Log.i("sampleapppff", "onStartTrackingTouch: ");
                NotificationCenter.getInstance().removeObserver(PlayerFragment.this, ItemTypes.playbackProgress);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.i("sampleapppff", "onStopTrackingTouch: ");
                // The raw seek-bar value is turned into a seek target by the controller, using the
                // current media's duration converted into the same progress units.
                int position = seekBar.getProgress();
                try {
                    Intent intentSeek = new Intent(context, PlayerService.class);
                    intentSeek.setAction("action.ACTION_SEEKTO");
                    intentSeek.putExtra("seekto",
                            PlayerController.getInstance().computeSeekPosition(position,
                                    PlayerController.getInstance().toProgressUnits(PlayerController.getInstance().getCurrentMedia().getDuration())));
                    context.startService(intentSeek);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                NotificationCenter.getInstance().addObserver(PlayerFragment.this, ItemTypes.playbackProgress);
            }
        });

        // Builds the rotation but doesn't start it; nothing shown here attaches it to a view.
        setupRotateAnimation();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Swiping only updates the texts and the page's overlay state; playback changes only
            // when the overlay is tapped.
            @Override
            public void onPageSelected(int position) {
                Media media = PlayerController.getInstance().getMediaAt(position);
                updateMediaInfo(media);

                // Null when the page at this position hasn't been built or has been destroyed, in
                // which case only the texts update.
                View view = viewPager.findViewWithTag("myview" + position);
                if (view != null) {
                    AVLoadingIndicatorView visualizer = view.findViewById(R.id.visualizer);
                    ImageView playOverlay = view.findViewById(R.id.iv_vp_play);
                    StyledPlayerView styledPlayerView = view.findViewById(R.id.styledPlayerView);

                    // on select
                    if (PlayerController.getInstance().getCurrentIndex() == position) {
                        playOverlay.setVisibility(View.GONE);
                        if (media.isVideo()) {
                            styledPlayerView.setPlayer(PlayerController.getInstance().getPlayer());
                        } else {
                            visualizer.setVisibility(View.VISIBLE);
                        }
                    } else {
                        playOverlay.setVisibility(View.VISIBLE);
                        visualizer.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Shows zero time until the first playbackProgress event arrives.
        timeText.setText(R.string.zero_time);

        // Only non-null at this point when the fragment was opened with id 0; otherwise binding
        // waits for loadMedia or an event.
        if (this.media != null) {
            this.bindMedia(this.media, "init ui");
        }

        setupTabs(v);
        updateTexts();
        setupBottomAd(v);

        // Sync the loading indicator with the player
        if (PlayerController.getInstance().getPlayer() != null) {
            // Shows the loading state while the player isn't set to play when ready.
            setLoading(!PlayerController.getInstance().getPlayer().getPlayWhenReady());
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the view id, since every control shares this listener.
        int id = view.getId();
        if (id == R.id.iv_music_play) {
            PlayerController.getInstance().togglePlayPause();
        } else if (id == R.id.iv_music_next) {
            // After skipping, the pager is refreshed so the page count matches the queue.
            PlayerController.getInstance().skipToNext();
            if (pagerAdapter != null)
                pagerAdapter.notifyDataSetChanged();
        } else if (id == R.id.iv_music_previous) {
            PlayerController.getInstance().skipToPrevious();
            if (pagerAdapter != null)
                pagerAdapter.notifyDataSetChanged();
        } else if (id == R.id.iv_music_shuffle) {
            // The shuffle button cycles the repeat mode and also has the controller toggle the
            // button's selection state.
            toggleRepeatMode();
            PlayerController.getInstance().toggleSelection(view);
        } else if (id == R.id.iv_music_bookmark) {
            toggleSongSelection(view);
        } else if (id == R.id.iv_music_share) {
            shareSong();
        } else if (id == R.id.iv_music_add2playlist) {
            // Passes this.media, which is null while a fetch by id is still pending.
            PlaylistDialogs.getInstance().showAddToPlaylist(context, this.media, this::onPlaylistAdded);
        } else if (id == R.id.iv_music_download) {
            showDownloadQualityDialog();
        } else if (id == R.id.iv_music_rate) {
            toggleLike(this.media);
        } else if (id == R.id.iv_music_volume) {
            PlayerController.getInstance().showVolumeControl((ImageView) view, requireActivity());
        } else if (id == R.id.imgClose) {
            PlayerController.getInstance().close();
        } else if (id == R.id.txtLyrics) {
            // The lyric comes from the controller's current media, while the title comes from
            // this.media.
            String lyric = PlayerController.getInstance().getCurrentMedia().getLyric();
            if (!lyric.isEmpty()) {
                BaseFragment fragment = SimpleTextFragment.newInstance(lyric);
                // The screen title is the localized media name followed by the lyrics label.
                openFragmentWithTitle(fragment, Localization.localize(this.media.getName()) + Localization.getString(R.string.lyrics));
            } else {
                ToastUtils.info(context, "lyric is empty").show();
            }
        } else if (id == R.id.txtComment) {
            BaseFragment fragment = CommentsFragment.newInstance(PlayerController.getInstance().getCurrentMedia().getId(), PlayerController.getInstance().getCurrentMedia().getName(), PlayerController.getInstance().getCurrentMedia().getArtist());
            openFragment(fragment);
        } else if (id == R.id.tv_music_artist || id == R.id.iv_music_artist_page) {
            // An artist id of 0, or a media still loading, means there is no artist page to open.
            if (this.media != null && this.media.getArtistId() != 0) {
                BaseFragment fragment = ArtistPageFragment.newInstanceById(this.media.getArtistId());
                openFragment(fragment);
            } else {
                ToastUtils.warning(context, "Anonymous artist error!").show();
            }
        }
    }




    /**
     * Issues a GET for MEDIA_URL plus "/" plus the id, tagged so onDestroy can cancel it. On
     * success it starts playback only if no media was set yet (the opened-by-id case), then stores
     * the response and redraws. Errors are logged only when debugLog is on.
     */
    private void loadMedia() {
        String url = ApiEndpoints.MEDIA_URL + "/" + this.mediaId;
        VolleyHelper.getInstance().getWithTag(url, new ResponseHandler<Media>() {

            @Override
            public void onError(ResponseHandler.ErrorType errorType, JSONObject response) {
                // Skips the work once the fragment has no context.
                if (context == null) return;

                if (Constants.debugLog)
                    Log.e("sampleapppff", "loadMedia > onFailure: " + errorType + " > " + response.toString());
            }

            @Override
            public void onSuccess(Media response) {
                // Same guard as onError, since the response can arrive after the fragment is gone.
                if (context == null) return;

                Log.i("sampleapppff", "loadMedia > onSuccess: " + response.getType().name());

                if (media == null) {
                    // play the media loaded from remote
                    PlayerController.getInstance().play(context, response, "from_player_" + response.getId());
                }

                // Set after the play call, so the null check above decides playback before the
                // field is overwritten.
                media = response;
                updateTexts();

                bindMedia(media, "load media");
            }
        }, "sampleapppff");
    }

    /**
     * No-op handler passed as the dialog's second callback; it returns null for the Kotlin Unit
     * type.
     */
    private static Unit noDownloadAction(OptionSheet dialog) {
        return null;
    }

    /**
     * Requires a logged-in session, then maps the selected row to a bitrate: 0 gives 64, 1 gives
     * 128 and any other index gives 320, so picking the third row (index 2) passes 320. Video rows
     * are labeled with resolutions but pass the same three numbers.
     */
    private Unit startDownload(final Integer quality, final SheetOption option) {
        if (!SessionManager.getInstance().isLoggedIn()) {
            SessionManager.getInstance().showLoginPrompt(context, true);
            return null;
        }

        int bitrate = 64;
        if (quality == 0) {
            bitrate = 64;
        } else if (quality == 1) {
            bitrate = 128;
        } else {
            bitrate = 320;
        }

        // check permissions
        if (checkStoragePermission()) {
            if (this.media != null) {
                new DownloadManager(context).download(this.media, bitrate);
            } else {
                ToastUtils.warning(context, getString(R.string.err_no_songs_selected)).show();
            }
        } else {
            checkStoragePermission();
        }
        return null;
    }


    @SuppressLint("UseCompatLoadingForDrawables")
    private void showDownloadQualityDialog() {

        boolean isVideo = false;
        // Any type other than Sound counts as video here, which switches the row labels from
        // bitrates to resolutions.
        if (PlayerController.getInstance().getCurrentMedia().getType() != Media.MediaType.Sound) {
            isVideo = true;
        }

        this.downloadDialog = new OptionSheet();
        this.downloadItems.clear();
        // Row order is significant: it must match the index-to-bitrate mapping in startDownload.
        this.downloadItems.add(
                new SheetOption(
                        Objects.requireNonNull(context.getDrawable(R.drawable.ic_outline_cloud_download)),
                        Localization.getString(!isVideo ? R.string.q64kb : R.string.p480)
                )
        );

        this.downloadItems.add(
                new SheetOption(
                        Objects.requireNonNull(context.getDrawable(R.drawable.ic_outline_cloud_download)),
                        Localization.getString(!isVideo ? R.string.q128kb : R.string.p720)
                )
        );

        this.downloadItems.add(
                new SheetOption(
                        Objects.requireNonNull(context.getDrawable(R.drawable.ic_outline_cloud_download)),
                        Localization.getString(!isVideo ? R.string.q320kb : R.string.p1080)
                )
        );

        this.downloadDialog.setItems(this.downloadItems);
        this.downloadDialog.setLayout(SheetLayout.LIST);
        this.downloadDialog.setSelectable(true);
        // The action receives the selected row index and its option, which startDownload turns
        // into a bitrate.
        this.downloadDialog.setAction(Localization.getString(R.string.download), this::startDownload);
        this.downloadDialog.setTitle(Localization.getString(R.string.downloadQuality));

        this.downloadDialog.show(context, null, PlayerFragment::noDownloadAction);
    }

    /**
     * Returns true when write-storage is granted. Otherwise, on API 23 and up it requests storage
     * and phone-state permissions with request code 1. In every case without the grant it returns
     * false.
     */
    public Boolean checkStoragePermission() {
        int storageWritePermission = androidx.core.content.ContextCompat.checkSelfPermission(
                context,
                WRITE_EXTERNAL_STORAGE);
        if (storageWritePermission != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                this.requestPermissions(
                        new String[]{WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE}, 1);
            }
            return false;
        }
        // has permission
        return true;
    }

    private void setupBottomAd(View v) {
        // Releases the "player" native ad before loading the "player_bottom" one.
        AdManager.getInstance().releaseNativeAd("player");
        // Bottom ad
        AdManager.getInstance().loadNativeAd("player_bottom", item -> addNativeAd(v, item));
    }

    /**
     * A null item means no ad was loaded, so nothing is added to the placeholder.
     */
    private void addNativeAd(View v, AdItem item) {
        if (item != null) {
            NativeAdView adView = new NativeAdView(context, true, true);
            adView.setAdd(item);
            adView.setBackgroundColor(Color.TRANSPARENT);
            LinearLayoutCompat llPlace = v.findViewById(R.id.llcNativePlace);
            llPlace.addView(adView);
        }
    }

    private void setupTabs(View v) {
        ViewPager pager = v.findViewById(R.id.view_pager);
        TabLayout tabLayout = v.findViewById(R.id.tab_layout);

        // A child fragment manager is used because the tab pages live inside this fragment. The
        // single tab lists media related to the current artist, none (id 0) while nothing plays.
        Media current = PlayerController.getInstance().getCurrentMedia();
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
        adapter.setUseCustomTitles(true);
        adapter.addFragment(
                MediaListFragment.newInstance(
                        current == null ? 0 : current.getArtistId(),
                        false,
                        MediaListFragment.MediaListType.RELATED),
                Localization.getString(R.string.media), R.drawable.ic_media);
        pager.setAdapter(adapter);

        // Tabs take their titles from the pager's adapter, so the adapter is set first.
        tabLayout.setupWithViewPager(pager);
        // Set the default tab to first
        pager.setCurrentItem(0);
        // Applies the adapter's custom titles and icons to the tab views, with tab 0 selected.
        adapter.setupTabs(tabLayout, 0);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Needs a logged-in session. The icon and LikeStore change at once, while the like count only
     * changes when MediaCounters calls onLikeCountChanged back.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void toggleLike(Media item) {
        // Login check
        if (!SessionManager.getInstance().isLoggedIn()) {
            SessionManager.getInstance().showLoginPrompt(context, true);
            return;
        }

        // Debug builds show the media id as a toast.
        if (Constants.debugLog) ToastUtils.info(context, "" + item.getId()).show();

        // Likes live in LikeStore, while the bookmark button uses BookmarkStore. The icon
        // changes at once, and the like count is updated when the server call returns.
        if (LikeStore.getInstance().hasMedia(item.getId())) {
            LikeStore.getInstance().deleteMedia(item.getId());
            rateButton.setImageResource(R.drawable.ic_baseline_favorite_border);
            MediaCounters.getInstance().unlike(item.getId(), this::onLikeCountChanged);
        } else {
            LikeStore.getInstance().saveMedia(item);
            rateButton.setImageResource(R.drawable.ic_baseline_favorite_red);
            MediaCounters.getInstance().like(item.getId(), this::onLikeCountChanged);
        }
    }


    /**
     * With a non-empty queue, flips the bookmark view's selected state, mirrors it onto likeIcon,
     * then adds or removes the current media in BookmarkStore. An empty queue only shows a toast.
     */
    private void toggleSongSelection(View view) {
        if (PlayerController.getInstance().getQueueSize() > 0) {
            PlayerController.getInstance().toggleSelection(view);
            view.setSelected(!view.isSelected());
            likeIcon.setSelected(view.isSelected());

            // Add or remove from favorites playlist
            toggleFavoriteList();
        } else {
            Toast.makeText(context, getResources().getString(R.string.err_no_songs_selected), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * REPEAT and SHUFFLE have their own icons; every other mode shows the not-interested icon.
     */
    private void updateRepeatIcon(Preferences.RepeatMode repeatMode) {
        if (repeatMode == Preferences.RepeatMode.REPEAT) {
            shuffleButton.setImageResource(R.drawable.ic_outline_repeat);
        }
        else if (repeatMode == Preferences.RepeatMode.SHUFFLE) {
            shuffleButton.setImageResource(R.drawable.ic_baseline_shuffle);
        } else {
            shuffleButton.setImageResource(R.drawable.ic_baseline_not_interested);
        }
    }

    /**
     * Does nothing until media is set. The lyrics label reads "add" when the lyric is empty, and
     * the rate icon reflects whether LikeStore holds the media id.
     */
    private void updateTexts() {
        if (media == null) return;

        commentText.setText(Localization.getString(R.string.comments));
        lyricsText.setText(Localization.getString(media.getLyric().isEmpty() ? R.string.add_lyric : R.string.lyrics));

        // Set icon
        rateButton.setImageResource(LikeStore.getInstance().hasMedia(media.getId()) ? R.drawable.ic_baseline_favorite_red : R.drawable.ic_baseline_favorite_border);
    }

    /**
     * Works on the controller's current media, not this.media: it removes the media if it is
     * already bookmarked, otherwise saves it, then shows a matching toast and icon.
     */
    public void toggleFavoriteList() {
        int curMediaId = PlayerController.getInstance().getCurrentMedia().getId();

        if (BookmarkStore.getInstance().hasMedia(curMediaId)) {
            BookmarkStore.getInstance().deleteMedia(curMediaId);
            Toast.makeText(context, Localization.getString(R.string.removed_fav), Toast.LENGTH_SHORT).show();
            bookmarkButton.setImageResource(R.drawable.ic_baseline_bookmark_border);
        } else {
            BookmarkStore.getInstance().saveMedia(PlayerController.getInstance().getCurrentMedia());
            Toast.makeText(context, Localization.getString(R.string.added_fav), Toast.LENGTH_SHORT).show();
            bookmarkButton.setImageResource(R.drawable.ic_baseline_bookmark);
        }
    }

    /**
     * A playlistId of -1 on failure opens the create-playlist screen; any other failure shows an
     * error toast.
     */
    private void onPlaylistAdded(boolean status, int playlistId) {
        if (status) {
            ToastUtils.success(context, getString(R.string.media_added_message)).show();
        } else {
            if (playlistId == -1) {
                openFragment(CreatePlaylistFragment.newInstance());
            } else {
                ToastUtils.error(context, "Error in add the playlist.").show();
            }
        }
    }

    /**
     * Shares the item at the pager's visible page, which after a swipe can differ from the one
     * playing.
     */
    private void shareSong() {
        if (PlayerController.getInstance().getQueueSize() > 0) {
            String name = Localization.localize(PlayerController.getInstance().getMediaAt(viewPager.getCurrentItem()).getName());
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, Localization.getString(R.string.share_song));
            share.putExtra(Intent.EXTRA_TEXT, Localization.getString(R.string.listening) + " - " + name + "\n\nvia " + Localization.getString(R.string.app_name) + " - http://play.google.com/store/apps/details?id=" + context.getPackageName());
            startActivity(Intent.createChooser(share, Localization.getString(R.string.share_song)));
        } else {
            Toast.makeText(context, Localization.getString(R.string.err_no_songs_selected), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called back by MediaCounters with the new total after a like or unlike.
     */
    private void onLikeCountChanged(long likeCount) {
        likeCountText.setText(Localization.formatCount(likeCount));
    }

    /**
     * Shared redraw step for init, the fetch result and player notifications. It fills the texts,
     * the total time, the bookmark and repeat icons and the download button visibility, then
     * attaches or refreshes the pager and moves it to the current index. logTag is only used in
     * the log line.
     */
    public void bindMedia(final Media item, String logTag) {
        ratingBar.setRating(item.getAverageRating());
        titleText.setText(Localization.localize(item.getName()));
        artistText.setText(Localization.localize(item.getArtist()));

        updateMediaInfo(item);
        // ExoPlayer reports a negative duration while it's unknown, so the total time is only
        // written once it is positive.
        if (PlayerController.getInstance().getPlayer() != null && PlayerController.getInstance().getPlayer().getDuration() > 0) {
            totalTimeText.setText(PlayerController.getInstance().formatTime(PlayerController.getInstance().getPlayer().getDuration()));
        }

        bookmarkButton.setImageResource(BookmarkStore.getInstance().hasMedia(item.getId()) ? R.drawable.ic_baseline_bookmark : R.drawable.ic_baseline_bookmark_border);

        updateRepeatIcon(Preferences.getMusicRepeat());

        // Rating bar, rate button and playlist button are revealed together the first time the
        // rating bar is found gone.
        if (ratingBar.getVisibility() == View.GONE) {
            ratingBar.setVisibility(View.VISIBLE);
            rateButton.setVisibility(View.VISIBLE);
            addToPlaylistButton.setVisibility(View.VISIBLE);
        }

        if (AppConfig.startupFlag) {
            downloadButton.setVisibility(View.VISIBLE);
        } else {
            downloadButton.setVisibility(View.GONE);
        }

        if (this.pagerAdapter != null) {
            // Refreshes in place only when an adapter is already attached, enabledFlag is off and
            // a page has been built since savedKey was set; otherwise, as on the first call when
            // the pager has no adapter, it reattaches the adapter and clears enabledFlag.
            if (viewPager.getAdapter() != null && !AppConfig.enabledFlag && AppConfig.defaultToken.equals(this.pagerAdapter.getSavedKey())) {
                this.pagerAdapter.notifyDataSetChanged();
                Log.i("sampleapppff", "changeText: 2");
            } else {
                viewPager.setAdapter(pagerAdapter);
                AppConfig.enabledFlag = false;
                Log.i("sampleapppff", "changeText: 1");
            }
            // Moves the pager to the playing item, so the visible page follows playback after each
            // bind.
            viewPager.setCurrentItem(PlayerController.getInstance().getCurrentIndex());
        }

        Log.i("sampleapppff", "changeText !q2w3e4r: " + logTag);
    }

    /**
     * Ignores null, which covers events arriving before the fetch has set media.
     */
    public void updateMediaInfo(Media item) {
        if (item == null) return;
        ratingBar.setRating(item.getAverageRating());

        artistText.setText(Localization.localize(item.getArtist()));
        titleText.setText(Localization.localize(item.getName()));

        if (PlayerController.getInstance().getQueueSize() > 1) {
            // The counter uses the pager's 1-based position over the queue size, so page index 2
            // of 5 shows "3/5"; queues of 0 or 1 hide it.
            songCountText.setText(String.format("%s/%s", viewPager.getCurrentItem() + 1, PlayerController.getInstance().getQueueSize()));
            songCountText.setVisibility(View.VISIBLE);
        } else {
            songCountText.setVisibility(View.GONE);
        }

        // The counts are written only while the play-count text has at most one character, so once
        // a longer value is shown, later items leave these three fields unchanged.
        if (playCountText != null && playCountText.length() <= 1) {
            playCountText.setText(Localization.formatCount(item.getVisit()));
            dateText.setText(item.getDate());
            likeCountText.setText(Localization.formatCount(item.getLike()));
        }
    }

    /**
     * Cancels any previous animation, then builds a full turn around the view's centre that
     * repeats forever at a linear rate, with AppConfig.timeoutMillis per turn.
     */
    public void setupRotateAnimation() {
        if (this.rotateAnimation != null) {
            this.rotateAnimation.cancel();
        }

        this.rotateAnimation = new FreezableRotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        this.rotateAnimation.setDuration(AppConfig.timeoutMillis);
        this.rotateAnimation.setRepeatCount(Animation.INFINITE);
        this.rotateAnimation.setInterpolator(new LinearInterpolator());
    }

    /**
     * While loading, the spinner replaces the play button, and next, previous, download and the
     * seek bar are disabled; when loading ends all of these are re-enabled.
     */
    public void setLoading(Boolean loading) {
        if (loading) {
            loadingLayout.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.INVISIBLE);
        } else {
            loadingLayout.setVisibility(View.INVISIBLE);
            playButton.setVisibility(View.VISIBLE);
            // The end of buffering always shows the pause icon.
            this.setPlayIcon(true);
        }
        nextButton.setEnabled(!loading);
        previousButton.setEnabled(!loading);
        downloadButton.setEnabled(!loading);
        seekBar.setEnabled(!loading);
    }

    public void setPlayIcon(Boolean isPlaying) {
        if (isPlaying) {
            this.playButton.setImageResource(R.drawable.ic_baseline_pause_circle_filled);
        } else {
            this.playButton.setImageResource(R.drawable.ic_baseline_play_circle_filled);
        }
    }

    /**
     * Cycles REPEAT to SHUFFLE to ALL and back to REPEAT; any value other than REPEAT or SHUFFLE
     * moves to REPEAT. The choice is saved, then applied to the player if one exists.
     */
    public void toggleRepeatMode() {
        Preferences.RepeatMode repeat = Preferences.getMusicRepeat();
        if (repeat == Preferences.RepeatMode.REPEAT) {
            repeat = Preferences.RepeatMode.SHUFFLE;
            Toast.makeText(context, "SHUFFLE", Toast.LENGTH_SHORT).show();
        } else if (repeat == Preferences.RepeatMode.SHUFFLE) {
            repeat = Preferences.RepeatMode.ALL;
            Toast.makeText(context, "NONE", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "REPEAT", Toast.LENGTH_SHORT).show();
            repeat = Preferences.RepeatMode.REPEAT;
        }

        Preferences.setMusicRepeat(repeat);
        this.updateRepeatIcon(repeat);

        if (PlayerController.getInstance().getPlayer() != null) {
            // Shuffle is turned on only for SHUFFLE. Repeat-one is used only for REPEAT; every
            // other mode repeats the whole queue.
            PlayerController.getInstance().getPlayer().setShuffleModeEnabled(Preferences.getMusicRepeat() == Preferences.RepeatMode.SHUFFLE);

            if (Preferences.getMusicRepeat() == Preferences.RepeatMode.REPEAT) {
                PlayerController.getInstance().getPlayer().setRepeatMode(Player.REPEAT_MODE_ONE);
            } else {
                PlayerController.getInstance().getPlayer().setRepeatMode(Player.REPEAT_MODE_ALL);
            }
        }
    }


    /**
     * playerStateChanged carries a Media, an ItemMyPlayList or a String command in args[0];
     * "buffer" and "changeIcon" also carry a boolean in args[1]. playbackProgress carries the time
     * text, the progress and the secondary (buffered) progress in args[0] to args[2].
     */
    @Override
    public void onEvent(int id, Object... args) {
        if (id == ItemTypes.playerStateChanged) {
            if (args[0] instanceof Media) {
                if (this.pagerAdapter == null) {
                    // Covers the opened-by-id case, where onCreate left the adapter null.
                    this.pagerAdapter = new PlayerPagerAdapter();
                }
                this.bindMedia((Media) args[0], "notification");
                viewPager.setCurrentItem(PlayerController.getInstance().getCurrentIndex());
                Log.i("sampleapppff", "!q2w3e4r didReceivedNotification: " + PlayerController.getInstance().getCurrentIndex());
            } else if (args[0] instanceof ItemMyPlayList) {
                if (this.pagerAdapter != null) {
                    this.pagerAdapter.notifyDataSetChanged();
                }
                // Uses this.media, which stays null until loaded, so this is a no-op before then.
                this.updateMediaInfo(this.media);
            } else if (args[0] instanceof String) {
                switch ((String) args[0]) {
                    case "stop":
                        // A "stop" command leaves the screen through the activity's back handling.
                        requireActivity().onBackPressed();
                        break;
                    case "buffer":
                        setLoading((boolean) args[1]);
                        break;
                    case "changeIcon":
                        setPlayIcon((boolean) args[1]);
                        break;
                }
            }
        } else if (id == ItemTypes.playbackProgress) {
            // The casts assume int payloads; any other type throws here.
            seekBar.setProgress((int) args[1]);
            timeText.setText(args[0].toString());
            seekBar.setSecondaryProgress((int) args[2]);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both observers are removed here, matching the two added in onViewCreated.
        NotificationCenter.getInstance().removeObserver(this, ItemTypes.playerStateChanged);
        NotificationCenter.getInstance().removeObserver(this, ItemTypes.playbackProgress);
        // Cancels the pending media request by the same tag that loadMedia used, so its callbacks
        // don't run after this point.
        VolleyHelper.getInstance().cancel("sampleapppff");
    }
}
