/*
 * Shows one playlist: a header with its name, owner, follower count, follow state and cover, and
 * two tabs listing its media by newest and by most popular. newInstance packs the playlist and a
 * menu flag into arguments, onCreate reads them into playlist, and onCreateView binds the views
 * from that object. loadPlaylist then replaces it with the server's copy and redraws the header.
 * The follow and unfollow buttons share one request, whose Boolean result decides which button
 * shows.
 */
package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import app.adapters.TabPagerAdapter;
import app.common.Constants;
import app.common.Localization;
import app.network.ApiEndpoints;
import app.network.ResponseHandler;
import app.network.VolleyHelper;

import java.util.Objects;

import net.valbevik.app.LaunchActivity;
import net.valbevik.app.models.PlayList;
import net.valbevik.app.ui.LalezarTextView;
import net.valbevik.app.ui.ShabnamTextView;

import org.json.JSONObject;

import xyz.musicgram.app.R;

public class PlaylistPageFragment extends BaseFragment {
    /**
     * Holds the tab titles that the tab listener puts in the action bar.
     */
    private TabPagerAdapter pagerAdapter;
    /**
     * Read from the arguments in onCreate. bindViews reads its id, so the fragment must be made
     * through newInstance or newInstanceById.
     */
    PlayList playlist;
    LalezarTextView nameText;
    ShabnamTextView ownerText, followerCountText;
    CircularProgressButton followButton, unfollowButton;
    ImageView coverImage;
    /**
     * Stored in onAttach and cast to LaunchActivity when a tab is selected, so the host must be a
     * LaunchActivity.
     */
    Context context;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }   // on attach

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            playlist = (PlayList) getArguments().getSerializable("DATA");
            // The "init_menu" and "DATA" keys match the ones newInstance writes.
            setHasOptionsMenu(getArguments().getBoolean("init_menu"));
            Log.i("musicgramplpf", "onCreate: " + new Gson().toJson(playlist));
        }
    }

    private void bindViews(View view) {
        unfollowButton = view.findViewById(R.id.btnUnFollow);
        followButton = view.findViewById(R.id.btnFollow);
        view.findViewById(R.id.llcFollower).setOnClickListener(this::openOwnerProfile);
        view.findViewById(R.id.llcPlayList).setOnClickListener(PlaylistPageFragment::onPlaylistClick);
        followerCountText = view.findViewById(R.id.txtFollowerCount);
        nameText = view.findViewById(R.id.txtName);
        ownerText = view.findViewById(R.id.txtOwnerName);
        coverImage = view.findViewById(R.id.imgCover);
        nameText.setOnClickListener(this::onNameClick);
        followButton.setOnClickListener(this::onFollowClick);
        unfollowButton.setOnClickListener(this::onFollowClick);


        ViewPager viewPager = view.findViewById(R.id.view_pager);
        TabLayout tabLayout = view.findViewById(R.id.tab_layout);

        // Uses the child fragment manager, so the tab pages belong to this fragment. Both pages
        // list the same playlist id: tab 0 by newest and tab 1 by most popular.
        this.pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        pagerAdapter.setUseCustomTitles(true);
        pagerAdapter.addFragment(MediaListFragment.newInstance(playlist.getId(), false, MediaListFragment.MediaListType.ONLINE_VIA_PLAYLIST_ID), Localization.getString(R.string.newest), 0);
        pagerAdapter.addFragment(MediaListFragment.newInstance(playlist.getId(), false, MediaListFragment.MediaListType.ONLINE_VIA_PLAYLIST_ID_MOST_POPULAR), Localization.getString(R.string.mostPopular), 0);

        viewPager.setAdapter(this.pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Sets the action bar title to the selected tab's title.
                Objects.requireNonNull(((LaunchActivity) context).getSupportActionBar()).setTitle(pagerAdapter.getTitle(tab.getPosition()));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Fills the header from the argument playlist before the request in loadPlaylist returns.
        updateHeader();
        Picasso.get().load(playlist.getCover()).into(coverImage);
    }   // bind views

    /**
     * Opens the profile of the playlist's owner; tapping the name does the same.
     */
    private void openOwnerProfile(View view) {
        openFragment(ProfileFragment.newInstance(playlist.getUserId()));
    }   // open profile

    private static void onPlaylistClick(View view) {

    }   // on playlist clicked

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_playlist_page, container, false);
        bindViews(view);
        loadPlaylist();
        return view;
    }   // on create

    private void onNameClick(View view) {
        openFragment(ProfileFragment.newInstance(playlist.getUserId()));
    }   // on name click

    /**
     * GETs the playlist by id, replaces the field with the response, then redraws the header and
     * cover. On error only a log line is written, so the header keeps the argument data.
     */
    private void loadPlaylist() {
        String url = ApiEndpoints.PLAYLISTS_URL + "/" + playlist.getId();
        VolleyHelper.getInstance().requestWithoutBody(VolleyHelper.METHOD_GET, url, new ResponseHandler<PlayList>() {
            @Override
            public void onSuccess(PlayList response) {
                playlist = response;
                updateHeader();
                Picasso.get().load(playlist.getCover()).into(coverImage);
                if (Constants.debugLog)
                    Log.i("musicgramplpf", "onSuccess: " + new Gson().toJson(response));
            }

            @Override
            public void onError(ErrorType errorType, JSONObject errorMessage) {
                Log.e("musicgramplpf", "onFailure: " + errorType);
            }
        });

    }   // load playlist

    public static PlaylistPageFragment newInstanceById(int id) {
        // A placeholder with only the id set; the rest of the header fills in when loadPlaylist
        // returns. The options menu is enabled. The cover is null, not "": Picasso refuses an empty path.
        return newInstance(new PlayList(id, "", null, ""), true);
    }   // new instance by id

    /**
     * Only sets the arguments; onCreate reads them back under the same keys.
     */
    public static PlaylistPageFragment newInstance(PlayList playlist, boolean initMenu) {
        PlaylistPageFragment fragment = new PlaylistPageFragment();
        Bundle args = new Bundle();
        args.putBoolean("init_menu", initMenu);
        args.putSerializable("DATA", playlist);
        fragment.setArguments(args);
        return fragment;
    }   // new instance

    /**
     * Serves both buttons, and the tapped one animates while the POST runs. A true response means
     * followed, so unfollow shows and follow hides; false does the reverse. On error both buttons
     * keep their visibility.
     */
    private void onFollowClick(View v) {
        final CircularProgressButton button = ((CircularProgressButton) v);
        button.startAnimation();
        String url = ApiEndpoints.PLAYLIST_FOLLOWERS_URL + "/" + playlist.getId();
        VolleyHelper.getInstance().requestWithoutBody(VolleyHelper.METHOD_POST, url, new ResponseHandler<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                unfollowButton.setVisibility(response ? View.VISIBLE : View.GONE);
                followButton.setVisibility(response ? View.GONE : View.VISIBLE);
                button.revertAnimation();
                button.stopAnimation();
            }

            @Override
            public void onError(ErrorType errorType, JSONObject errorMessage) {
                button.revertAnimation();
                button.stopAnimation();
            }
        });
    }

    /**
     * Returns early while there is no playlist. A followed playlist shows the unfollow button and
     * an unfollowed one shows follow; the follower count goes through Localization.formatCount.
     */
    private void updateHeader() {
        if (this.playlist == null) return;
        this.unfollowButton.setVisibility(playlist.getFollowed() ? View.VISIBLE : View.GONE);
        this.followButton.setVisibility(playlist.getFollowed() ? View.GONE : View.VISIBLE);
        this.ownerText.setText(playlist.getOwner());
        this.nameText.setText(playlist.getName());
        this.followerCountText.setText(Localization.formatCount(playlist.getFollowerCount()));
    }   // update header

    @Override
    public void onPause() {
        super.onPause();
    }   // on pause

    @Override
    public void onDestroy() {
        super.onDestroy();
    }   // on destroy

}
