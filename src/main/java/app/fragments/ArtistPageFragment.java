/*
 * Shows one artist's page: a header with name, counts, thumbnail, a wallpaper that fades as the
 * app bar collapses, a follow button, and a pager of media tabs below. The artist arrives as a
 * serialized argument; if it is only an id placeholder, onCreateView fetches the full record
 * before building tabs and binding the header, otherwise both happen at once. Follow toggling
 * posts to the server, updates the shared artist object and local repository, then rebinds. The
 * context field, set in onAttach and cleared in onDetach, gates every network callback so late
 * responses do nothing once the fragment is detached.
 */
package app.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.wang.avi.AVLoadingIndicatorView;

import app.common.Localization;
import app.common.Preferences;

import app.adapters.TabPagerAdapter;

import net.valbevik.app.LaunchActivity;
import net.valbevik.app.models.Artist;
import net.valbevik.app.ui.GradientImageAlpha;
import net.valbevik.app.ui.LalezarTextView;

import org.json.JSONObject;

import ads.AdItem;

import app.data.ArtistRepository;
import app.data.SessionManager;

import app.network.ApiEndpoints;
import app.network.ResponseCache;
import app.network.ResponseHandler;
import app.network.VolleyHelper;

import app.utils.AppExecutors;
import toasts.ToastUtils;
import ads.AdManager;
import ads.NativeAdView;

import xyz.musicgram.app.R;

/**
 * Artist detail page with tabs: Media, Albums, Video Musics, Concerts (optional) and Unofficial Concerts.
 */
public class ArtistPageFragment extends BaseFragment {
    private static final String TAG = "musicgramapf";

    /**
     * Bundle key under which newInstance stores the serialized artist and onCreate reads it back.
     */
    private static final String ARG_ARTIST = "param1";

    LalezarTextView txtArtistName;
    RoundedImageView imgThumbnail;
    TextView txtTalentFlag;
    ImageView imgBlueCheck;

    private Context context;
    /**
     * Starts as the argument artist, possibly a placeholder, and is replaced by the fetched object
     * when loadArtist succeeds.
     */
    private Artist artist;
    AppBarLayout appBarLayout;
    GradientImageAlpha imgWallpaper;
    /** Held here because Picasso keeps its targets only weakly. */
    private Target wallpaperTarget;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    AVLoadingIndicatorView busyIndicator;
    LalezarTextView btnFollow;
    LalezarTextView countLikes;
    LalezarTextView countFollowers;
    LalezarTextView countPlays;

    /**
     * Builds four tabs, or five when the concert preference is on, each a child fragment keyed by
     * the artist id, so it must run after artist holds the right id.
     */
    private void setupTabs(){
        // Keeps up to three pages on each side of the current one alive; with five tabs, all four
        // others stay loaded from the first tab.
        viewPager.setOffscreenPageLimit(3);
        final TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());

        adapter.addFragment(MediaListFragment.newInstanceWithOptions(artist.getId(), false, MediaListFragment.MediaListType.ONLINE_VIA_ARTIST_ID_NON_ALBUM, null,true), Localization.getString(R.string.media), R.drawable.ic_media);
        adapter.addFragment(AlbumsFragment.newInstance(artist.getId(), false, 3), Localization.getString(R.string.albums), R.drawable.ic_outline_album);
        adapter.addFragment(MediaListFragment.newInstanceWithOptions(artist.getId(), true, MediaListFragment.MediaListType.ONLINE_VIA_ARTIST_ID_VIDEO, null,true), Localization.getString(R.string.video_musics), R.drawable.ic_baseline_music_video);

        if (Preferences.isShowConcertPage()) {
            adapter.addFragment(MediaListFragment.newInstanceWithOptions(artist.getId(), true, MediaListFragment.MediaListType.ONLINE_VIA_ARTIST_ID_CONCERT, null,true), Localization.getString(R.string.concerts), R.drawable.ic_outline_video_library);
        }

        adapter.addFragment(MediaListFragment.newInstanceWithOptions(artist.getId(), true, MediaListFragment.MediaListType.ONLINE_VIA_ARTIST_ID_UNOFFICIAL, null,true), Localization.getString(R.string.unofficialConcert), R.drawable.ic_baseline_airplay);

        adapter.setUseCustomTitles(true);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Custom titles are enabled before the adapter is attached, and tab views are built only
        // after setupWithViewPager has created the tabs, with tab 0 selected.
        adapter.setupTabs(tabLayout, 0);

        viewPager.setPadding(0, 50, 0, 0);
        // Links page swipes and tab taps in both directions.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    private void bindViews(View view){
        // The context doubles as an "attached" flag here and in the network callbacks. It is set
        // in onAttach and cleared in onDetach.
        if (context == null)
            return; //not attached yet
        appBarLayout = view.findViewById(R.id.appBarLayout);
        viewPager = view.findViewById(R.id.view_pager);
        tabLayout = view.findViewById(R.id.tabLayout);

        btnFollow = view.findViewById(R.id.btnFollow);
        btnFollow.setOnClickListener(this::onFollowClicked);

        imgWallpaper = view.findViewById(R.id.wallpaperImageView);
        imgWallpaper.setVisibility(View.GONE);

        // Sizes the wallpaper to the screen width minus 28 pixels and half the screen width high;
        // on a 1080-pixel screen that is 1052 by 540.
        ViewGroup.LayoutParams params =  imgWallpaper.getLayoutParams();
        int screenWidth = AppExecutors.getScreenSize().x;
        params.width = screenWidth - 28;
        params.height = screenWidth / 2;
        imgWallpaper.setLayoutParams(params);

        imgThumbnail = view.findViewById(R.id.thumbnailImageView);

        appBarLayout.addOnOffsetChangedListener(this::updateImageAlpha);

        txtArtistName = view.findViewById(R.id.txtArtistName);
        countLikes = view.findViewById(R.id.countLikes);
        countFollowers = view.findViewById(R.id.countFollowers);
        countFollowers.setOnClickListener(this::onFollowersClicked);
        countPlays = view.findViewById(R.id.countPlays);

        busyIndicator = view.findViewById(R.id.busyIndicator);
        busyIndicator.hide();
        txtTalentFlag = view.findViewById(R.id.txtTalentFlag);
        imgBlueCheck = view.findViewById(R.id.imgBlueCheck);
        txtTalentFlag.setVisibility(View.GONE);
        // Talent artists get a red check tint, all others blue; bindArtistData repeats this once
        // fresh data arrives.
        imgBlueCheck.setColorFilter(this.artist.isTalent() ? Color.RED : Color.BLUE);

        view.findViewById(R.id.imgBack).setOnClickListener(this::onBackClicked);


        // The ad callback adds the ad view into this layout, so it relies on the view inflated
        // here rather than the fragment's current view.
        AdManager.getInstance().loadNativeAd("artist_page", ad -> {
            addNativeAd(view, ad);
        });
    }

    private void onFollowClicked(View v){
        toggleFollow();
    }

    /**
     * verticalOffset runs from 0 when expanded down to minus the total scroll range when
     * collapsed. With a range of 400 and offset -200, the wallpaper alpha is 1.3 - 0.5 = 0.8 and
     * the button alpha 0.5; fully collapsed they reach 0.3 and 0.
     */
    private void updateImageAlpha(AppBarLayout appBarLayout, int verticalOffset) {
        imgWallpaper.setAlpha(1.3f - Math.abs((float) verticalOffset / (float) appBarLayout.getTotalScrollRange()));
        btnFollow.setAlpha(1f - Math.abs((float) verticalOffset / (float) appBarLayout.getTotalScrollRange()));
    }

    private void onFollowersClicked(View v) {
        commitFragment(ArtistFollowersFragment.newInstance(this.artist.getId()), Localization.getString(R.string.followers5), false, true);
    }

    /**
     * Only a LaunchActivity host handles the back tap; under any other host the tap does nothing.
     */
    private void onBackClicked(View v) {
        if (this.context instanceof LaunchActivity)
            ((LaunchActivity) this.context).onBackPressed();
    }

    /**
     * A null ad leaves the native ad slot empty.
     */
    private void addNativeAd(View view, AdItem ad) {
        if (ad != null) {
            LinearLayoutCompat container = view.findViewById(R.id.llcNativePlace);
            NativeAdView adView = new NativeAdView(this.context, true, false);
            adView.setAdd(ad);
            adView.setBackgroundColor(Color.TRANSPARENT);
            container.addView(adView);
        }
    }

    /**
     * Shows the busy indicator until the request ends; on success the whole page, tabs included,
     * is built from the fetched artist.
     */
    private void loadArtist() {
        busyIndicator.show();
        String url = ApiEndpoints.ARTISTS_URL + "/" + this.artist.getId();

        VolleyHelper.getInstance().get(
                url,
                new ResponseHandler<Artist>() {
                    @Override
                    public void onSuccess(Artist artist) {
                        if (context == null)
                            return;
                        // Replaces the placeholder before setupTabs and bindArtistData read it, so
                        // both see the full record.
                        ArtistPageFragment.this.artist = artist;
                        Log.i(TAG, "loadData >onSuccess: " + ArtistPageFragment.this.artist.isFollowed());
                        setupTabs();
                        bindArtistData();
                        busyIndicator.hide();
                    }

                    @Override
                    public void onError(ErrorType errorType, JSONObject errorResponse) {
                        if (context == null)
                            return;
                        busyIndicator.hide();
                        Log.e(TAG, "onFailure: " + errorType);
                    }
                }
        );
    }

    /**
     * Creates a page from just an id, leaving the rest for loadArtist to fill in.
     */
    public static ArtistPageFragment newInstanceById(int id) {
        // The name "nullnull" is the marker onCreateView checks to decide that the artist must be
        // fetched first.
        final Artist artist = new Artist(id, "nullnull", null, null);
        return newInstance(artist);
    }

    public static ArtistPageFragment newInstance(Artist artist) {
        ArtistPageFragment fragment = new ArtistPageFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_ARTIST, artist);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Logged-out users only see the login prompt. Otherwise the server is asked to toggle the
     * follow state and replies with the new state as a Boolean.
     */
    private void toggleFollow() {
        if (!SessionManager.getInstance().isLoggedIn()) {
            SessionManager.getInstance().showLoginPrompt(context, true);
            return;
        }

        busyIndicator.show();
        // Unlike the artist URL, no slash is added here, so FOLLOWERS_URL must already end where
        // the id belongs.
        String url = ApiEndpoints.FOLLOWERS_URL + this.artist.getId();
        VolleyHelper.getInstance().sendRequest(
                VolleyHelper.METHOD_POST,
                url,
                null,
                new ResponseHandler<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        if (context == null)
                            return;
                        // True means the artist is now followed and is stored locally; false
                        // removes it from the local repository by id.
                        artist.setFollowed(result);
                        if (result)
                            ArtistRepository.getInstance().saveArtist(artist);
                        else
                            ArtistRepository.getInstance().removeArtist(artist.getId());
                        // Rebinding also hides the busy indicator shown before the request.
                        bindArtistData();

                        // Drops the cached responses under these three follower keys so later
                        // requests for them are not answered from the cache.
                        ResponseCache.getInstance().remove("artists_followers_1");
                        ResponseCache.getInstance().remove("artists_followers_2");
                        ResponseCache.getInstance().remove("artists_followers_3");

                        Log.i(TAG, "onSuccess: " + result);
                    }

                    @Override
                    public void onError(ErrorType errorType, JSONObject errorResponse) {
                        if (context == null)
                            return;
                        // Rebinds from the unchanged artist so the button shows the last known
                        // state and the busy indicator is hidden.
                        bindArtistData();

                        Log.e(TAG, "onFailure: " + errorType);
                        ToastUtils.error(context, "Error").show();
                    }
                },
                TAG
        );
    }

    /**
     * Fills the header from the current artist and hides the busy indicator; the loadArtist and
     * toggleFollow callbacks both end here.
     */
    private void bindArtistData() {
        if (context == null)
            return; //not attached yet

        txtArtistName.setText(Localization.pickLocalized(this.artist.getName(), "en"));
        // Values are shown as they come with a " k" suffix and are not divided, so a like count of
        // 12 shows as "12 k".
        countLikes.setText(String.format("%s k", this.artist.getLike()));
        countFollowers.setText(String.format("%s k", this.artist.getFollower_count()));
        countPlays.setText(String.format("%s k", this.artist.getPlay_count()));
        imgBlueCheck.setColorFilter(this.artist.isTalent() ? Color.RED : Color.BLUE);
        boolean followed = this.artist.isFollowed();
        btnFollow.setText(Localization.getString(followed ? R.string.unfollow : R.string.follow));
        // Followed artists show "unfollow" on a primary-colored button; others show "follow" on
        // the accent color.
        btnFollow.getBackground().setTint(this.context.getResources().getColor( followed ? R.color.colorPrimary :R.color.colorAccent ));

        // The same image URL is loaded twice: directly into the thumbnail and through a target
        // that hands the bitmap to the wallpaper view.
        Picasso.get().load(this.artist.getImage()).into(imgThumbnail);
        Picasso.get().load(this.artist.getImage()).into(
                wallpaperTarget = new Target() {
                    public void onBitmapLoaded(Bitmap bmp, Picasso.LoadedFrom from) {
                        imgWallpaper.setBitmap(bmp);
                    }

                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }

                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    }
                }
        );

        busyIndicator.hide();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Marks the fragment as attached for bindViews, bindArtistData and the network callbacks.
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // From here on, pending callbacks return early instead of touching views.
        this.context = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu and onPrepareOptionsMenu are called for this fragment.
        setHasOptionsMenu(true);
        // Without arguments, artist stays null.
        if (getArguments() != null)
            this.artist = (Artist) getArguments().getSerializable(ARG_ARTIST);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        this.setupMenu(menu);
        this.addBackItem(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Adds no handling of its own; every item goes to the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Hides search while this page is shown, if the menu has that item.
        MenuItem searchItem = menu.findItem(R.id.menu_search);
        if (searchItem != null)
            searchItem.setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_artist_page, container, false);
        // bindViews must run first, since both branches below use the views it finds and sets up.
        this.bindViews(view);

        // A placeholder artist (created by id only) must be fetched first
        if (artist.getName().equals("nullnull"))
            loadArtist();
        else {
            setupTabs();
            bindArtistData();
        }

        // Called after bindViews has already requested the native ad under the same key.
        AdManager.getInstance().releaseNativeAd("artist_page");

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending requests sent with this tag, such as the follow toggle.
        VolleyHelper.getInstance().cancel(TAG);
    }
}
