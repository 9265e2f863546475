/*
 * Shows a profile screen for either the signed-in user or another user picked by id. From it the
 * user can open media lists, playlists and followed artists, play a locked track, upload music or
 * video, switch to a talent account and log out. onCreate reads the arguments into userId,
 * ownProfile, loggedIn and profile, and subscribes to NotificationCenter events. onCreateView
 * binds the views, draws whatever profile is already known and starts loadData, whose response
 * replaces profile and redraws through updateProfileUI and updateLockMediaUI. Every click goes
 * through onClick, which sends most row actions to a login prompt while loggedIn is false, and
 * onDestroy removes the subscriptions onCreate added.
 */
package app.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import ads.AdItem;
import ads.AdManager;
import ads.NativeAdView;
import app.common.AppSettings;
import app.common.ItemTypes;
import app.common.Localization;

import app.data.SessionManager;
import app.data.DownloadStore;

import app.events.NotificationCenter;

import app.network.ApiEndpoints;
import app.network.ResponseHandler;
import app.network.VolleyHelper;

import app.player.PlayerController;
import toasts.ToastUtils;
import app.utils.AppExecutors;

import net.valbevik.app.PlayerService;
import net.valbevik.app.models.Profile;
import net.valbevik.app.ui.LalezarTextView;
import net.valbevik.app.ui.SansTextView;
import net.valbevik.app.ui.SansTextViewHover;
import net.valbevik.app.ui.ShabnamTextView;
import net.valbevik.app.ui.activities.LoginActivity;
import net.valbevik.app.ui.activities.ProfileActivity;

import org.json.JSONObject;

import xyz.musicgram.app.R;

public class ProfileFragment extends BaseFragment implements View.OnClickListener, NotificationCenter.Observer {

    AVLoadingIndicatorView busyIndicator;
    View playerView;
    ImageView playImage;
    AppCompatSeekBar seekBar;

    ShabnamTextView followerCountText;
    ShabnamTextView playlistCountText;
    SansTextView bioText;
    LinearLayoutCompat followerLayout;
    LinearLayoutCompat playlistLayout;
    LinearLayoutCompat talentArtworkLayout;
    SansTextViewHover followedArtistsRow;
    SansTextViewHover changeAccountRow;
    SansTextViewHover downloadRow;
    SansTextView downloadLabelText;
    SansTextViewHover followedPlaylistRow;
    SansTextViewHover savedRow;
    SansTextViewHover likedRow;
    SansTextViewHover myPlaylistRow;
    SansTextViewHover myVideoRow;
    SansTextViewHover myMusicRow;
    SansTextViewHover logoutRow;
    SansTextView changeAccountText;

    LalezarTextView nameText;
    SansTextView artistNameText;
    RoundedImageView coverImage;
    AppCompatButton loginButton;
    TextView uploadButton;
    TextView uploadVideoButton;

    LalezarTextView userNameText;
    RoundedImageView thumbnailImageView;

    /**
     * Set in onAttach. The response handlers in applyForTalent and loadData test it against null
     * before touching any view, and dialogs, toasts and requests here all use this stored context.
     */
    private Context context;
    /**
     * Derived in onCreate. It is true for any other user's profile whatever the session says, and
     * true for the own profile only when the session is logged in. confirmLogout sets it to false.
     * It decides which layout updateProfileUI draws and whether row clicks need a login prompt.
     */
    private boolean loggedIn;
    /**
     * True only when onCreate found arguments with a null user id, as newInstance() produces. It
     * selects the own-profile rows, the logout row and the profileChanged subscription.
     */
    private boolean ownProfile;
    /**
     * For the own profile this starts as the session's profile; for another user it stays null
     * until loadData succeeds. Code that reads it for the own profile therefore relies on the
     * session having one.
     */
    Profile profile;
    private String userId;

    /**
     * Both launchers are created as field initializers because registerForActivityResult has to be
     * called before the fragment is created. Each routes the permission result to its own
     * callback, which picks music or video upload.
     */
    ActivityResultLauncher<String> musicPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), this::onUploadMusicPermission);
    ActivityResultLauncher<String> videoPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), this::onUploadVideoPermission);

    public ProfileFragment() {
        // Required empty public constructor
    }


    /**
     * Confirmation for switching to a talent account. Only the positive button continues, into
     * applyForTalent; the negative button just closes the dialog.
     */
    private void showToTalentDialog() {
        new AlertDialog.Builder(context, R.style.ThemeDialog)
                .setTitle(R.string.toTalentTitle)
                .setMessage(R.string.toTalentMessage)
                .setPositiveButton(android.R.string.yes,
                        (dialog, which) -> confirmTalent(dialog, which))
                .setNegativeButton(android.R.string.no, null)
                .setIcon(android.R.drawable.ic_menu_help)
                .show();
    }

    private void confirmTalent(DialogInterface dialog, int which) {
        applyForTalent();
    }

    /**
     * Posts the talent request with no body. The change-account row stays hidden for the whole
     * request: an error shows it again, while a success leaves it hidden because updateProfileUI
     * hides it once the profile is a talent.
     */
    private void applyForTalent() {
        changeAccountRow.setVisibility(View.GONE);

        String url = ApiEndpoints.USER_TO_TALENT_URL;
        VolleyHelper.getInstance(context)
                .requestWithoutBody(VolleyHelper.METHOD_POST, url, new ResponseHandler<String>() {
                    @Override
                    public void onError(ErrorType err, JSONObject details) {
                        if (context == null) {
                            return;
                        }
                        changeAccountRow.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(String resp) {
                        if (context == null) {
                            return;
                        }
                        // The session's profile and this fragment's own (loaded) profile are
                        // marked as talent; the UI is then redrawn from the latter.
                        SessionManager.getInstance().getProfile().setTalent(true);
                        profile.setTalent(true);
                        updateProfileUI(profile);
                    }
                });
    }

    /**
     * Fetches the profile from the server. The id is appended only when it is non-null and
     * non-empty, so userId 42 gives USER_PROFILE_URL/42, while null or an empty string both
     * request the plain endpoint. The busy indicator is shown before the request and hidden on
     * either outcome.
     */
    private void loadData() {
        String url = ApiEndpoints.USER_PROFILE_URL;
        if (userId != null && !userId.isEmpty()) {
            url += "/" + userId;
        }

        busyIndicator.smoothToShow();

        VolleyHelper.getInstance(context).get(url, new ResponseHandler<Profile>() {
            @Override
            public void onError(ErrorType err, JSONObject details) {
                if (context == null) {
                    return;
                }
                busyIndicator.hide();
            }

            @Override
            public void onSuccess(Profile resp) {
                if (context == null) {
                    return;
                }
                // The server copy replaces the session-based profile, so later clicks and
                // profileChanged redraws use it.
                profile = resp;

                // updateLockMediaUI runs after this call, so any playerView visibility it sets is
                // the one that stays.
                updateProfileUI(resp);
                // update locked media
                updateLockMediaUI();

                Log.i("sampleapppf", "loadData: " + new Gson().toJson(resp));
                busyIndicator.hide();
            }
        });
    }

    /**
     * Finds every view and wires the click handlers. It has to run before any call to
     * updateProfileUI or onEvent, which use these fields without null checks. It ends by drawing
     * the profile known at this point: the session profile for the own profile, or null for
     * another user, which shows the login_to_account name text until loadData returns.
     */
    private void bindViews(View view) {
        busyIndicator = view.findViewById(R.id.busyIndicator);
        thumbnailImageView = view.findViewById(R.id.thumbnailImageView);
        userNameText = view.findViewById(R.id.userNameTextView);

        coverImage = view.findViewById(R.id.imgCover);
        nameText = view.findViewById(R.id.txtName);
        artistNameText = view.findViewById(R.id.txtArtistName);
        playImage = view.findViewById(R.id.imgPlay);
        // The play icon reflects the player state at bind time. Later changes arrive through the
        // playerStateChanged "changeIcon" event.
        if (PlayerService.getPlayer() != null) {
            playImage.setImageResource(PlayerService.getPlayer().isPlaying() ?
                    R.drawable.ic_baseline_pause_circle_filled :
                    R.drawable.ic_baseline_play_circle_outline);
        }
        playerView = view.findViewById(R.id.playerView);
        seekBar = view.findViewById(R.id.seekBarMain);
        loginButton = view.findViewById(R.id.btnLogin);
        uploadButton = view.findViewById(R.id.btnUpload);
        uploadVideoButton = view.findViewById(R.id.btnUploadVideo);

        followerCountText = view.findViewById(R.id.txtFollowerCount);
        playlistCountText = view.findViewById(R.id.txtPlayListCount);
        bioText = view.findViewById(R.id.txtBio);

        followerLayout = view.findViewById(R.id.llcFollower);
        playlistLayout = view.findViewById(R.id.llcPlayList);

        talentArtworkLayout = view.findViewById(R.id.llcTalentArtwork);
        // Hidden by default; updateProfileUI shows it only for a logged-in talent profile.
        talentArtworkLayout.setVisibility(View.GONE);

        nameText.setOnClickListener(this);
        artistNameText.setOnClickListener(this);
        playImage.setOnClickListener(this);
        playlistLayout.setOnClickListener(this);
        followerLayout.setOnClickListener(this);

        bindRowViews(view);
        updateProfileUI(profile);

        // The ad arrives through a callback. addNativeAd puts it into the llcNativePlace container
        // only when it is non-null; otherwise the container stays empty.
        AdManager.getInstance().loadNativeAd("profile_bottom",
                (ad) -> addNativeAd(view, ad));
    }

    /**
     * Wires the list rows. Every row reports to onClick, and the playlist row also gets a touch
     * listener for its right-hand icon.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindRowViews(View view) {

        myPlaylistRow = view.findViewById(R.id.btnRowMyPlaylist);
        likedRow = view.findViewById(R.id.btnRowLiked);
        savedRow = view.findViewById(R.id.btnRowSaved);
        followedPlaylistRow = view.findViewById(R.id.btnRowFollowedPlaylist);
        followedArtistsRow = view.findViewById(R.id.btnRowFollowedArtists);
        downloadLabelText = view.findViewById(R.id.txtDownloadLabel);
        downloadRow = view.findViewById(R.id.btnRowDownload);
        changeAccountRow = view.findViewById(R.id.btnRowChangeAccount);
        myMusicRow = view.findViewById(R.id.btnRowMyMusic);
        myVideoRow = view.findViewById(R.id.btnRowMyVideo);
        logoutRow = view.findViewById(R.id.btnRowLogout);
        changeAccountText = view.findViewById(R.id.txtRowChangeAccount);
        // When the touch listener returns true the gesture is consumed, and onClick does not run
        // for that tap.
        myPlaylistRow.setOnTouchListener(this::onAddPlaylistTouch);
        myPlaylistRow.setOnClickListener(this);
        likedRow.setOnClickListener(this);
        savedRow.setOnClickListener(this);
        followedPlaylistRow.setOnClickListener(this);
        followedArtistsRow.setOnClickListener(this);
        downloadRow.setOnClickListener(this);
        changeAccountRow.setOnClickListener(this);


        myVideoRow.setOnClickListener(this);
        myMusicRow.setOnClickListener(this);


        logoutRow.setOnClickListener(this);
    }

    private void addNativeAd(View view, AdItem ad) {
        if (ad != null) {
            NativeAdView adView = new NativeAdView(context, true, true);
            adView.setAdd(ad);
            // Made transparent so the container's background shows through.
            adView.setBackgroundColor(Color.TRANSPARENT);

            LinearLayoutCompat adPlace = view.findViewById(R.id.llcNativePlace);
            adPlace.addView(adView);
        }
    }

    /**
     * Decides whether an ACTION_UP landed on the row's right-hand add icon. The hit zone starts at
     * the row's right edge minus the icon width and 35 dp. With getRight() at 1000, an icon 48 px
     * wide and dp(35) giving 70, any raw x from 882 opens CreatePlaylistFragment and returns true.
     * An x of 800 returns false, so the normal click opens the playlist list, and every other
     * action also returns false.
     */
    private boolean onAddPlaylistTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            //Creating playlist for user
            // index 2 is the right-hand compound drawable
            if (event.getRawX() >= myPlaylistRow.getRight() - (
                    myPlaylistRow.getCompoundDrawables()[2]
                            .getBounds().width() + AppExecutors.dp(35.0F)
            )) {
                openFragmentWithTitle(CreatePlaylistFragment.newInstance(), myPlaylistRow.getText().toString());
                Toast.makeText(context, "Add new playlist!", Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        return false;
    }

    /**
     * Positive-button handler of the logout dialog. It ends the session, then redraws with a null
     * profile so the signed-out layout appears; the profile field itself is left as it was.
     */
    private void confirmLogout(DialogInterface dialog, int which) {
        SessionManager.getInstance().logout("profile fragment");
        loggedIn = false;
        updateProfileUI(null);
        dialog.dismiss();
    }

    /**
     * Result of the music upload permission request. Granted opens UploadFragment in music mode
     * (false); denied shows an error toast.
     */
    private void onUploadMusicPermission(Boolean granted) {
        if (granted) {
            openFragmentWithTitle(UploadFragment.newInstance(false),
                    Localization.getString(R.string.upload));
        } else {
            ToastUtils.error(context, "Access is denied.").show();
        }
    }

    /**
     * Same as the music callback, but passes true for video mode.
     */
    private void onUploadVideoPermission(Boolean granted) {
        if (granted) {
            openFragmentWithTitle(UploadFragment.newInstance(true),
                    Localization.getString(R.string.upload));
        } else {
            ToastUtils.error(context, "Access is denied.").show();
        }
    }

    /**
     * Both upload buttons record the same upload event and request READ_EXTERNAL_STORAGE. The
     * launcher that was used decides which callback receives the result.
     */
    private void onUploadMusicClick(View view) {
        AdManager.getInstance().trackEvent("upload");
        musicPermissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private void onUploadVideoClick(View view) {
        AdManager.getInstance().trackEvent("upload");
        videoPermissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private void onLoginClick(View view) {
        SessionManager.getInstance().showLoginPrompt(context, false);
    }

    /**
     * Built with localized strings; only the positive button leads to confirmLogout.
     */
    private void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.ThemeDialog);
        builder.setIcon(R.drawable.ic_logout);
        builder.setTitle(Localization.getString(R.string.log_out));
        builder.setMessage(Localization.getString(R.string.logout_message));
        builder.setPositiveButton(Localization.getString(R.string.yes),
                (dialog, which) -> confirmLogout(dialog, which));
        builder.setNegativeButton(Localization.getString(R.string.no), null);
        builder.create().show();
    }

    /**
     * Passing no user id means the own profile. The three-argument overload writes the param1 and
     * init_menu keys that onCreate reads, and initMenu defaults to true.
     */
    public static ProfileFragment newInstance() {
        return newInstance(null);
    }

    public static ProfileFragment newInstance(String userId) {
        return newInstance(userId, true);
    }

    public static ProfileFragment newInstance(String userId, boolean initMenu) {
        ProfileFragment fragment = new ProfileFragment();
        Bundle args = new Bundle();
        args.putString("param1", userId);
        args.putBoolean("init_menu", initMenu);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Maps a list row to a MediaListFragment. The owner id is the loaded profile's id for the own
     * profile and userId otherwise, so the own-profile case needs profile to be non-null. An id
     * not listed here opens nothing.
     */
    private void openRowContent(int id) {
        String title = null;
        BaseFragment f = null;
        String uid = ownProfile ? profile.getId() : userId;
        if (id == R.id.btnRowDownload) {
            f = MediaListFragment.newUserInstance(true, MediaListFragment.MediaListType.DOWNLOADED, uid);
            title = Localization.getString(R.string.download);
        } else if (id == R.id.btnRowLiked) {
            f = MediaListFragment.newUserInstance(true, MediaListFragment.MediaListType.LIKED, uid);
            title = Localization.getString(R.string.liked);
        } else if (id == R.id.btnRowSaved) {
            f = MediaListFragment.newUserInstance(true, MediaListFragment.MediaListType.BOOKMARK, uid);
            title = Localization.getString(R.string.bookmark);
        } else if (id == R.id.btnRowMyMusic) {
            f = MediaListFragment.newUserInstance(true, MediaListFragment.MediaListType.MINE_SONGS, uid);
            title = Localization.getString(R.string.my_own_musics);
        } else if (id == R.id.btnRowMyVideo) {
            f = MediaListFragment.newUserInstance(true, MediaListFragment.MediaListType.MINE_VIDEOS, uid);
            title = Localization.getString(R.string.my_own_video);
        }

        if (f != null) {
            openFragmentWithOption(f, title, false);
        }
    }

    /**
     * Fills the player card from the profile's locked media. With no profile or no locked media it
     * returns early, so the card keeps whatever visibility updateProfileUI gave it. Otherwise it
     * makes the card visible, even for a talent profile.
     */
    private void updateLockMediaUI() {
        if (profile == null) {
            return;
        }

        if (profile.getMedia() == null) {
            Log.i("sampleapppf", "updateLockMediaUI: locked media is null");
            return;
        }

        playerView.setVisibility(View.VISIBLE);
        nameText.setText(Localization.localize(profile.getMedia().getName()));
        // An empty artist falls back to the lock_music label instead of leaving a blank line.
        if (!profile.getMedia().getArtist().isEmpty()) {
            artistNameText.setText(Localization.localize(profile.getMedia().getArtist()));
        } else {
            artistNameText.setText(R.string.lock_music);
        }

        Picasso.get()
                .load(profile.getMedia().getCover())
                .placeholder(R.drawable.placeholder_song)
                .error(R.drawable.placeholder_song)
                .into(coverImage);
    }

    /**
     * Redraws the header and row visibility. With loggedIn true and a non-null profile it fills
     * the name, counts, bio and photo and toggles the talent views. Any other case, such as after
     * a logout (loggedIn false) or for another user before loading (p null), shows the
     * login_to_account text, clears the bio and hides the player and upload views. The visibility
     * steps after the branch run in both cases.
     */
    private void updateProfileUI(Profile p) {
        loginButton.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        if (loggedIn && p != null) {
            userNameText.setText(p.getDisplayName());
            followerCountText.setText(Localization.formatCount(p.getFollowerCount()));
            playlistCountText.setText(Localization.formatCount(p.getPlayListCount()));

            if (!p.getDisplayName().isEmpty()) {
                userNameText.setText(p.getDisplayName());
            }
            bioText.setText(p.getBio());

            Picasso.get()
                    .load(p.getProfileImage())
                    .error(R.drawable.user)
                    .placeholder(R.drawable.user)
                    .into(thumbnailImageView);

            // A talent profile shows the artwork section instead of the locked-track player, and a
            // non-talent profile shows the reverse.
            boolean talent = p.isTalent();
            talentArtworkLayout.setVisibility(talent ? View.VISIBLE : View.GONE);
            playerView.setVisibility(talent ? View.GONE : View.VISIBLE);

            // Only the own profile can switch account type or upload, so these views are left
            // alone for other users. The upload listeners are attached only when talent is true.
            if (ownProfile) {
                changeAccountRow.setVisibility(talent ? View.GONE : View.VISIBLE);
                uploadButton.setVisibility(talent ? View.VISIBLE : View.GONE);
                uploadVideoButton.setVisibility(talent ? View.VISIBLE : View.GONE);
                if (talent) {
                    uploadButton.setOnClickListener((view) -> onUploadMusicClick(view));
                    uploadVideoButton.setOnClickListener((view) -> onUploadVideoClick(view));
                }
            }
        } else {
            userNameText.setText(Localization.getString(R.string.login_to_account));
            bioText.setText("");

            // Attached on every signed-out redraw; the button is visible only while loggedIn is
            // false.
            loginButton.setOnClickListener((view) -> onLoginClick(view));
            changeAccountRow.setVisibility(View.GONE);
            uploadButton.setVisibility(View.GONE);
            uploadVideoButton.setVisibility(View.GONE);

            playerView.setVisibility(View.GONE);

            Picasso.get()
                    .load(R.drawable.user)
                    .into(thumbnailImageView);
        }

        followerLayout.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        playlistLayout.setVisibility(loggedIn ? View.VISIBLE : View.GONE);

        logoutRow.setVisibility(loggedIn && ownProfile ? View.VISIBLE : View.GONE);
        // The label copies the row's final visibility, so it must come after every change to
        // changeAccountRow above.
        changeAccountText.setVisibility(changeAccountRow.getVisibility());

        // Another user's liked, saved and downloaded lists are never shown. Because ownProfile is
        // fixed after onCreate, these rows stay hidden for the life of this fragment.
        if (!ownProfile) {
            likedRow.setVisibility(View.GONE);
            savedRow.setVisibility(View.GONE);
            downloadRow.setVisibility(View.GONE);
            downloadLabelText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        // Stored before super so it is available to every later handler in this fragment.
        this.context = context;
        super.onAttach(context);
    }

    /**
     * Single click handler for all views wired in bindViews and bindRowViews. Opening the player,
     * playing the locked track and opening the playlist count work without login. Every other id
     * first checks loggedIn and shows a login prompt when it is false.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rmgMediaImage || id == R.id.txtName || id == R.id.txtArtistName) {
            // The player screen opens only when a player instance exists; otherwise the tap does
            // nothing.
            if (PlayerService.getPlayer() != null) {
                openFragment(PlayerFragment.newInstance());
            }
        } else if (id == R.id.imgPlay) {
            // The locked track is played from the loaded profile; without one, the user is told to
            // set it.
            if (profile != null && profile.getMedia() != null) {
                PlayerController.getInstance().play(context, profile.getMedia(), "locked");
            } else {
                ToastUtils.info(context, "Please set a music as the #lock").show();
            }
        } else if (id == R.id.llcPlayList) {
            // userId is null for the own profile and is passed as it is.
            openFragmentWithTitle(PlaylistFragment.newInstance(PlaylistFragment.PlaylistType.Followed,
                            userId, true, null),
                    Localization.getString(R.string.playlist));
        } else {
            if (!loggedIn) {
                SessionManager.getInstance().showLoginPrompt(context, true);
                return;
            }

            if (id == R.id.btnRowDownload ||
                    id == R.id.btnRowLiked ||
                    id == R.id.btnRowSaved ||
                    id == R.id.btnRowMyMusic ||
                    id == R.id.btnRowMyVideo) {
                openRowContent(id);
            } else {
                if (id == R.id.btnRowMyPlaylist) {
                    openFragmentWithOption(
                            PlaylistFragment.newInstance(PlaylistFragment.PlaylistType.Mine,
                                    userId, true, null),
                            Localization.getString(R.string.myPlaylist), false);
                } else if (id == R.id.btnRowFollowedArtists || id == R.id.llcFollower) {
                    // The follower count and the followed-artists row open the same artist list,
                    // with the owner id chosen as in openRowContent.
                    BaseFragment followedArtists = ArtistFragment.newInstanceForUser(false,
                            ownProfile ? profile.getId() : userId);
                    openFragmentWithOption(followedArtists, Localization.getString(R.string.followed_artists), false);
                } else if (id == R.id.btnRowFollowedPlaylist) {
                    BaseFragment followedPlaylists = PlaylistFragment.newInstance(PlaylistFragment.PlaylistType.Followed,
                            userId, true, null);
                    openFragmentWithOption(followedPlaylists, Localization.getString(R.string.followed_playlists), false);
                } else if (id == R.id.btnRowChangeAccount) {
                    AdManager.getInstance().trackEvent("change_account");
                    showToTalentDialog();
                } else if (id == R.id.btnRowLogout) {
                    showLogoutDialog();
                }
            }
        }
    }

    /**
     * Derives the fragment's state from the arguments. newInstance() gives a null userId, so
     * profile becomes the session profile, ownProfile true and loggedIn the session's login state.
     * newInstance with an id of 42 leaves profile null, ownProfile false and loggedIn true. With
     * no arguments at all, userId stays null but ownProfile stays false, so loggedIn is true.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userId = getArguments().getString("param1");
            boolean initMenu = getArguments().getBoolean("init_menu");
            setHasOptionsMenu(initMenu);
            Log.i("sampleapppf", "onCreate: userid:" + userId);

            if (userId == null) {
                profile = SessionManager.getInstance().getProfile();
                ownProfile = true;
            }
        }

        // Must follow the ownProfile assignment above, since it reads it.
        loggedIn = !ownProfile || SessionManager.getInstance().isLoggedIn();

        // These subscriptions are removed in onDestroy; profileChanged is added only for the own
        // profile.
        NotificationCenter.getInstance().addObserver(this, ItemTypes.playerStateChanged);
        NotificationCenter.getInstance().addObserver(this, ItemTypes.playbackProgress);
        NotificationCenter.getInstance().addObserver(this, ItemTypes.uploadFinished);
        if (ownProfile) {
            NotificationCenter.getInstance().addObserver(this, ItemTypes.profileChanged);
        }
    }

    /**
     * Rebuilds the toolbar menu after menu.clear() drops any items already in it. Item id 2 is
     * added here every time; in debug mode, id 1 (logout) or id 3 (login) is added depending on
     * loggedIn. onOptionsItemSelected matches these same ids.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();

        MenuItem item;
        item = menu.add(Menu.NONE, 2, Menu.NONE, "Profile Settings");
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        item.setIcon(R.drawable.ic_setting);

        if (AppSettings.debugMode) {
            if (loggedIn) {
                item = menu.add(Menu.NONE, 1, Menu.NONE, "Profile exit");
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                item.setIcon(R.drawable.ic_logout);
            } else {
                item = menu.add(Menu.NONE, 3, Menu.NONE, "Login");
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                item.setIcon(R.drawable.ic_login);
            }
        }

        onSelectionModeChanged(true);

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * bindViews runs before loadData is scheduled, so the response handlers find bound views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        bindViews(view);
        AppExecutors.execute(() -> loadData());
        return view;
    }

    @Override
    public void onDestroy() {
        // Removal mirrors onCreate. ownProfile is only set in onCreate, so the profileChanged condition
        // matches the registration.
        super.onDestroy();
        NotificationCenter.getInstance().removeObserver(this, ItemTypes.playerStateChanged);
        NotificationCenter.getInstance().removeObserver(this, ItemTypes.playbackProgress);
        NotificationCenter.getInstance().removeObserver(this, ItemTypes.uploadFinished);
        if (ownProfile) {
            NotificationCenter.getInstance().removeObserver(this, ItemTypes.profileChanged);
        }
    }

    /**
     * Handles the ids added in onCreateOptionsMenu: 1 asks for logout, 2 opens ProfileActivity,
     * and 3 opens LoginActivity with a from extra. Any other id only reaches super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            showLogoutDialog();
        } else if (item.getItemId() == 2) {
            Toast.makeText(context, "Profile Settings", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(context, ProfileActivity.class);
            startActivity(intent);
        } else if (item.getItemId() == 3) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("from", "profile fragment");
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onEvent(int id, Object... args) {
        // playerStateChanged events carry a String key in args[0]. For "changeIcon", args[1] is a Boolean
        // playing flag, and a different type fails the cast.
        if (id == ItemTypes.playerStateChanged) {
            if (args[0] instanceof String) {
                String key = (String) args[0];
                if (key.equals("changeIcon")) {
                    boolean playing = (Boolean) args[1];
                    playImage.setImageResource(playing ? R.drawable.ic_baseline_pause_circle_filled :
                            R.drawable.ic_baseline_play_circle_outline);
                } else if (key.equals("buffer")) {
                    // buffering state needs no UI change here
                }
            }
        } else if (id == ItemTypes.playbackProgress) {
            // playbackProgress events carry progress in args[1] and buffered progress in args[2]. Both
            // must be Integers.
            seekBar.setProgress((int) args[1]);
            seekBar.setSecondaryProgress((int) args[2]);
        } else if (id == ItemTypes.profileChanged) {
            if (args != null) {
                updateProfileUI(profile);
            } else {
                Picasso.get()
                        .load(SessionManager.getInstance().getProfile().getProfileImage())
                        .error(R.drawable.user)
                        .placeholder(R.drawable.user)
                        .into(thumbnailImageView);
            }
        } else if (id == ItemTypes.uploadFinished) {
            // An uploadFinished event signals that an upload finished.
            DownloadStore.getInstance().showUploadFinishedDialog(context);
        }
    }
}
