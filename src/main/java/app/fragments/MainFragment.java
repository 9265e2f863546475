/*
 * Builds the home screen: a ViewPager of six tab fragments tied to a TabLayout, plus a mini player
 * bar whose buttons forward to the PlayerController singleton. The bar starts hidden when
 * PlayerService has no player and is filled from the current media otherwise. Later changes arrive
 * through onEvent between the observer registration in onCreate and its removal in onDestroy.
 * Views exist only after onCreateView, so onEvent ignores events until playerView is set.
 * Selecting a tab retitles the action bar from the pager adapter and asks AdManager for a
 * "main_tab" ad.
 */
package app.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import app.adapters.TabPagerAdapter;
import ads.AdManager;
import app.common.ItemTypes;
import app.common.Localization;
import app.common.Preferences;
import app.events.NotificationCenter;
import app.player.PlayerController;

import java.util.Objects;

import net.valbevik.app.LaunchActivity;
import net.valbevik.app.PlayerService;
import net.valbevik.app.models.Media;
import net.valbevik.app.ui.LalezarTextView;
import net.valbevik.app.ui.SansTextView;
import net.valbevik.utils.UiHelper;

import xyz.musicgram.app.R;

/**
 * Hosts the six main tabs and a mini player bar. It listens on NotificationCenter for player state,
 * playback progress and back-to-main-tabs events.
 */
public class MainFragment extends BaseFragment implements NotificationCenter.Observer, View.OnClickListener {


    /**
     * Holds the tabs in the order they are added, and getTitle is looked up by the same positions
     * the tab layout and pager use.
     */
    private TabPagerAdapter pagerAdapter;
    ViewPager viewPager;
    View playerView;
    ImageView nextButton;
    AppCompatSeekBar seekBar;
    UiHelper uiHelper;
    ImageView previousButton;
    ImageView playButton;
    LalezarTextView nameText;
    SansTextView artistText;
    RoundedImageView coverImage;
    ImageView closeButton;


    private void setupViews(View v){
        previousButton = v.findViewById(R.id.imgPrevious);
        nextButton = v.findViewById(R.id.imgNext);
        playButton = v.findViewById(R.id.imgPlay);
        closeButton = v.findViewById(R.id.imgClose);
        playerView = v.findViewById(R.id.playerView);
        nameText = playerView.findViewById(R.id.txtName);
        artistText = playerView.findViewById(R.id.txtArtistName);
        coverImage = playerView.findViewById(R.id.rmgMediaImage);
        // With no player there is nothing to show, so the bar stays hidden until a Media or
        // progress event calls updatePlayer.
        if (PlayerService.getPlayer() == null) {
            playerView.setVisibility(View.GONE);
        } else {
            updatePlayer(PlayerController.getInstance().getCurrentMedia());
        }
        seekBar = v.findViewById(R.id.seekBarMain);
        // The cover, name and artist views all open the full player; the remaining views map to
        // controls in onClick.
        coverImage.setOnClickListener(this);
        nameText.setOnClickListener(this);
        artistText.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        viewPager =  v.findViewById(R.id.view_pager);
        final TabLayout tabLayout = v.findViewById(R.id.tab_layout);
        // The child fragment manager makes the tab fragments belong to this fragment.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        pagerAdapter.setUseCustomTitles(false);
        // The order of these calls sets the tab positions: home 0, newest 1, artist 2, playlist 3,
        // search 4, profile 5.
        pagerAdapter.addFragment(HomeFragment.newInstance(),
                Localization.getString(R.string.home), R.drawable.ic_home);
        pagerAdapter.addFragment(NewestFragment.newInstance(),
                Localization.getString(R.string.newest), R.drawable.ic_newest);
        pagerAdapter.addFragment(ArtistFragment.newInstance(true),
                Localization.getString(R.string.artist), R.drawable.ic_artist);
        pagerAdapter.addFragment(PlaylistFragment.newOnlineInstance(),
                Localization.getString(R.string.playlist), R.drawable.ic_play_list);
        pagerAdapter.addFragment(SearchFragment.newInstance(),
                Localization.getString(R.string.search), R.drawable.ic_search);
        pagerAdapter.addFragment(ProfileFragment.newInstance(),
                Localization.getString(R.string.profile), R.drawable.ic_person);

        // The adapter has to be set before setupWithViewPager, which builds the tabs from the
        // pager's pages; setupTabs then works on those tabs with 0 as the selected index.
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
        pagerAdapter.setupTabs(tabLayout, 0);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Assumes the host activity is LaunchActivity; requireNonNull throws if it has no
                // support action bar.
                ActionBar supportActionBar = ((LaunchActivity) requireActivity()).getSupportActionBar();
                Objects.requireNonNull(supportActionBar).setTitle(pagerAdapter.getTitle(tab.getPosition()));
                AdManager.getInstance().requestAd("main_tab");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * The bar is made visible and its icon synced only when the MINI player preference is on; the
     * texts pick the "en" value of the localized name and artist.
     */
    private void updatePlayer(Media media) {
        if (Preferences.isShowPlayer(Preferences.PlayerSize.MINI)) {
            playerView.setVisibility(View.VISIBLE);
            setPlayIcon(PlayerService.getPlayer().isPlaying());
        }
        // With an empty queue the media is not read, so the previous name, artist and cover stay
        // on screen.
        if (PlayerController.getInstance().getQueueSize()==0)
            return;
        String mediaName = Localization.pickLocalized(media.getName(), "en");
        nameText.setText(mediaName);
        String artistName = Localization.pickLocalized(media.getArtist(), "en");
        artistText.setText( artistName);
        Picasso.get().load(media.getCover()).into(coverImage);
    }

    /**
     * True shows the pause icon and false the play icon, so the button offers the opposite of the
     * current state; a null Boolean throws when unboxed.
     */
    public void setPlayIcon(Boolean isPlay) {
        playButton.setImageResource(isPlay ? R.drawable.ic_baseline_pause_circle_filled : R.drawable.ic_baseline_play_circle_filled);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rmgMediaImage || v.getId() == R.id.txtName || v.getId() == R.id.txtArtistName) {
            // The full player opens only when a player exists; otherwise the tap does nothing.
            if (PlayerService.getPlayer() != null) {
                PlayerFragment fragment = PlayerFragment.newInstance();
                openFragment(fragment);
            }
        } else if (v.getId() == R.id.imgClose) {
            // After closing, the bar stays hidden until a progress event finds it GONE and calls
            // updatePlayer again.
            PlayerController.getInstance().close();
            playerView.setVisibility(View.GONE);
        } else if (v.getId() == R.id.imgPlay) {
            PlayerController.getInstance().togglePlayPause();
        } else if (v.getId() == R.id.imgNext) {
            PlayerController.getInstance().skipToNext();
        } else if (v.getId() == R.id.imgPrevious) {
            PlayerController.getInstance().skipToPrevious();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before any view exists, which is why onEvent checks playerView;
        // each id registered here is removed in onDestroy.
        NotificationCenter.getInstance().addObserver(this, ItemTypes.playerStateChanged);
        NotificationCenter.getInstance().addObserver(this, ItemTypes.playbackProgress);
        NotificationCenter.getInstance().addObserver(this, ItemTypes.backToMainTabs);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container,
                savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_main, container, false);
        setHasOptionsMenu(true);
        uiHelper = new UiHelper(getActivity());
        setupViews(v);
        return v;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the same three ids as onCreate stops NotificationCenter from calling back into
        // a destroyed fragment.
        NotificationCenter.getInstance().removeObserver(this, ItemTypes.playerStateChanged);
        NotificationCenter.getInstance().removeObserver(this, ItemTypes.playbackProgress);
        NotificationCenter.getInstance().removeObserver(this, ItemTypes.backToMainTabs);
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onEvent(int id, Object... args) {
        // Events that arrive before onCreateView has built the views are dropped; setupViews
        // shows the current state when it runs.
        if (playerView == null) return;
        // Player state events carry either a command string, with a Boolean in args[1] for "changeIcon"
        // and "buffer", or a Media to show. Unknown commands are ignored.
        if (id == ItemTypes.playerStateChanged) {
            if (args[0] instanceof String) {
                switch ((String) args[0]) {
                    case "changeIcon":
                        // args[1] must be a Boolean here, or the cast throws.
                        setPlayIcon((Boolean) args[1]);
                        break;
                    case "buffer":
                        boolean buffer = (Boolean) args[1];
                        break;
                    case "stop":
                        if (playerView != null) {
                            // A "stop" command only hides the bar; the texts and cover are left as
                            // they were.
                            playerView.setVisibility(View.GONE);
                        }
                        break;
                }
            } else if (args[0] instanceof Media) {
                updatePlayer((Media) args[0]);
            }
        } else if (id == ItemTypes.playbackProgress) {

            // A hidden bar is refilled from the current media on each progress event, so it
            // reappears once playback reports progress.
            if (playerView.getVisibility() == View.GONE) {
                updatePlayer(PlayerController.getInstance().getCurrentMedia());
            }
            // Progress events carry the position in args[1] and the buffered amount in args[2],
            // both Integers passed straight to the seek bar as primary and secondary progress;
            // args[0] is not read.
            int pos = (Integer) args[1];
            int buffered = (Integer) args[2];
            Log.i("musicgramda", "didReceivedNotification12: " + pos);
            seekBar.setProgress(pos);
            seekBar.setSecondaryProgress(buffered);
        } else if (id == ItemTypes.backToMainTabs) {
            // Back-to-main-tabs events reset the action bar title to the title of the current tab.
            setActionBarTitle(pagerAdapter.getTitle(viewPager.getCurrentItem()));

        }
    }
}
