/*
 * Shows the newest-content home screen: a banner slider, then titled horizontal rows of music,
 * albums, videos, an optional concert row, talent videos and talent music, plus an ad row inserted
 * when one loads. bindViews builds the row list once and the adapter over it. loadData then asks
 * ResponseCache for the "newest" entry and falls back to fetchNewest on a miss. Network results
 * pass either through applyData, which copies them into viewModel and redraws the list, or through
 * updateEmptyState, which swaps the list for an error layout with a retry button. Pull-to-refresh
 * clears viewModel and fetches again.
 */
package app.fragments;

import static app.adapters.HomeAdapter.RowViewType.ADMOB_NATIVE;
import static app.adapters.HomeAdapter.RowViewType.EMPTY_CELL;
import static app.adapters.HomeAdapter.RowViewType.HEADER_CELL;
import static app.adapters.HomeAdapter.RowViewType.HORIZONTAL_LIST;
import static app.adapters.HomeAdapter.RowViewType.SLIDER;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;

import app.adapters.BannerPagerAdapter.BannerClickListener;
import app.adapters.DefaultAdapter;
import app.adapters.HomeAdapter;
import app.adapters.HomeAdapter.CircleSelectListener;
import app.adapters.HomeAdapter.ContentType;
import app.adapters.HomeAdapter.HomeItem;
import app.adapters.HomeAdapter.ItemSelectListener;
import app.adapters.HomeAdapter.SectionStyle;
import ads.AdManager;
import app.common.Constants;
import app.common.Localization;
import app.common.Preferences;
import app.network.ApiEndpoints;
import app.network.ResponseCache;
import app.network.ResponseHandler;
import app.network.VolleyHelper;

import java.util.ArrayList;
import java.util.Calendar;

import ads.AdItem;

import net.valbevik.app.models.Banner;
import net.valbevik.app.models.CircleItem;
import net.valbevik.app.ui.components.AlbumGridView;
import net.valbevik.app.ui.components.LayoutParamsFactory;
import net.valbevik.app.viewModels.NewestViewModel;

import org.json.JSONObject;

import app.utils.AppExecutors;

import xyz.musicgram.app.R;

public class NewestFragment extends BaseFragment {

    /**
     * Created in code and added to swipeRefresh, not inflated from the layout.
     */
    AlbumGridView recyclerView;
    SwipeRefreshLayout swipeRefresh;
    DefaultAdapter adapter;
    /**
     * The rows the adapter renders; each HORIZONTAL_LIST row holds the list that a viewModel
     * getter returned when buildItems ran.
     */
    ArrayList<HomeAdapter.HomeItem> items = new ArrayList<>();
    /**
     * Shared state: applyData copies data into it, onRefresh clears it, and updateEmptyState uses
     * it to decide whether the list or an error view shows.
     */
    NewestViewModel viewModel = new NewestViewModel();
    FrameLayout emptyContainer;
    LinearLayoutManager layoutManager;
    AVLoadingIndicatorView busyIndicator;
    /**
     * Compared against three string resources in updateEmptyState to choose the error layout, so
     * it must be set from those same getString results.
     */
    String errorMessage;
    /**
     * Set only when the server returns an empty response. It lives on the fragment, so a recreated
     * view shows the empty state instead of loading again.
     */
    Boolean hasNoResults = false;

    @SuppressLint("NotifyDataSetChanged")
    private void applyData(NewestViewModel viewModel) {
        this.viewModel.set(viewModel);
        if (Constants.debugLog)
            Log.i("musicgramnf", "NewestFragment > initData: " + new Gson().toJson(viewModel));
        updateEmptyState();
        adapter.notifyDataSetChanged();
    }   // apply data

    /**
     * Fills the list only when it is empty, so calls from onRefresh after the first build add
     * nothing. The order is slider and spacer, then a header, list and spacer for each section.
     * Each header carries either the MediaListType ordinal that onSectionClick maps back or -1 for
     * albums. With the concert page off this makes 17 rows (2 plus 5 sections of 3); with it on,
     * 20.
     */
    private void buildItems() {
        if (items.size() == 0) {
            SectionStyle titleStyle = new SectionStyle(
                    0, 0, 0, 0, 18);

            SectionStyle bannerStyle = new SectionStyle(
                    200, 320, 10, 30, 15);

            items.add(new HomeItem(SLIDER, "SLIDER", viewModel.getBanners(), bannerStyle));

            items.add(new HomeItem(EMPTY_CELL, "", null));

            SectionStyle musicStyle = new SectionStyle(
                    135, 135, 20, 30, 15, 2);

            items.add(new HomeItem(HEADER_CELL, Localization.getString(R.string.newest_music_title), null, titleStyle, MediaListFragment.MediaListType.NEW_SOUNDS.ordinal()));
            items.add(new HomeItem(HORIZONTAL_LIST, "HORIZONTAL_LIST", viewModel.getNewestMusic(), musicStyle));

            items.add(new HomeItem(EMPTY_CELL, "", null));

            SectionStyle albumStyle = new SectionStyle(
                    135, 135, 20, 30, 15);

            items.add(new HomeItem(HEADER_CELL, Localization.getString(R.string.newest_albums_title), null, titleStyle, -1));
            items.add(new HomeItem(HORIZONTAL_LIST, "HORIZONTAL_LIST", viewModel.getNewestAlbums(), albumStyle));

            items.add(new HomeItem(EMPTY_CELL, "", null));

            SectionStyle videoStyle = new SectionStyle(
                    95, 135, 20, 30, 15);

            items.add(new HomeItem(HEADER_CELL, Localization.getString(R.string.newest_videos_title), null, titleStyle, MediaListFragment.MediaListType.NEW_VIDEOS.ordinal()));
            items.add(new HomeItem(HORIZONTAL_LIST, "HORIZONTAL_LIST", viewModel.getNewestVideos(), videoStyle));

            items.add(new HomeItem(EMPTY_CELL, "", null));

            if (Preferences.isShowConcertPage()) {
                items.add(new HomeItem(HEADER_CELL, Localization.getString(R.string.newest_concert_title), null, titleStyle, MediaListFragment.MediaListType.NEW_CONCERTS.ordinal()));
                items.add(new HomeItem(HORIZONTAL_LIST, "HORIZONTAL_LIST", viewModel.getNewestConcert(), videoStyle));

                items.add(new HomeItem(EMPTY_CELL, "", null));
            }

            items.add(new HomeItem(HEADER_CELL, Localization.getString(R.string.newest_talent_videos_title), null, titleStyle, MediaListFragment.MediaListType.TALENT_VIDEOS.ordinal()));
            items.add(new HomeItem(HORIZONTAL_LIST, "HORIZONTAL_LIST", viewModel.getTalentVideo(), videoStyle));

            items.add(new HomeItem(EMPTY_CELL, "", null));

            items.add(new HomeItem(HEADER_CELL, Localization.getString(R.string.newest_talent_musics_title), null, titleStyle, MediaListFragment.MediaListType.TALENT_SOUNDS.ordinal()));
            items.add(new HomeItem(HORIZONTAL_LIST, "HORIZONTAL_LIST", viewModel.getTalentMusic(), videoStyle));

            items.add(new HomeItem(EMPTY_CELL, "", null));

            // Requested after the rows exist, because loadAds refuses an empty list and the ad is
            // inserted by index.
            loadAds();
        }
    }   // build items

    private void bindViews(View view) {
        busyIndicator = view.findViewById(R.id.busyIndicator);
        emptyContainer = view.findViewById(R.id.fl_empty);

        recyclerView = new AlbumGridView(requireContext());
        recyclerView.setVerticalScrollBarEnabled(true);
        recyclerView.setHorizontalScrollBarEnabled(false);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(this::onRefresh);
        swipeRefresh.addView(recyclerView, LayoutParamsFactory.create(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP));
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        // The rows must exist before the adapter is built over this same list, since later inserts
        // and notifications work on it.
        buildItems();

        BannerClickListener bannerClickListener = this::onBannerClick;
        CircleSelectListener itemSelectListener = this::onItemClick;
        ItemSelectListener sectionClickListener = this::onSectionClick;
        adapter = new DefaultAdapter(getContext(), items, bannerClickListener, itemSelectListener, sectionClickListener);
        recyclerView.setAdapter(adapter);
    }   // bind views

    /**
     * Clears the shown data, shows the spinner and fetches from the network directly, skipping the
     * cache. Every path through fetchNewest stops the spinner.
     */
    private void onRefresh() {
        viewModel.clear();
        swipeRefresh.setRefreshing(true);
        buildItems();
        fetchNewest("newest");
    }   // on refresh


    private void onBannerClick(Banner banner) {
        // A banner with an id of zero or less opens nothing.
        if (banner.getId() > 0) {
            openFragment(PlayerFragment.newInstance(banner.getId()));
        }
    }   // on banner click

    /**
     * Maps the tapped item's content type to its page, with the localized item text as the page
     * title; any other type opens nothing.
     */
    private void onItemClick(CircleItem item) {
        String title = Localization.localize(item.getText());
        BaseFragment fragment;
        if (item.getType() == ContentType.Media)
            fragment = PlayerFragment.newInstance(item.getId());
        else if (item.getType() == ContentType.Album)
            fragment = MediaListFragment.newInstance(item.getId(), false, MediaListFragment.MediaListType.ONLINE_VIA_ALBUM_ID);
        else if (item.getType() == ContentType.PlayList)
            fragment = PlaylistPageFragment.newInstanceById(item.getId());
        else if (item.getType() == ContentType.Artist)
            fragment = ArtistPageFragment.newInstanceById(item.getId());
        else return;

        openFragmentWithTitle(fragment, title);
    }   // on click

    /**
     * type is the value stored in the header row: -1 opens the albums list, and anything else is a
     * MediaListType ordinal. Example: a header built with NEW_VIDEOS.ordinal() gives back
     * NEW_VIDEOS through values()[type]. The albums branch uses the passed title; the other branch
     * uses the title of the row at position.
     */
    private void onSectionClick(int position, int type, String title) {
        if (type == -1) {
            openFragmentWithTitle(AlbumsFragment.newInstanceWithNewest(0, true, 1, true), title);
        } else {
            MediaListFragment.MediaListType t = MediaListFragment.MediaListType.values()[type];
            openFragmentWithTitle(MediaListFragment.newUserInstance(true, t, ""), items.get(position).getTitle());
        }
    }   // on more clicked

    /**
     * A cache hit shows the data and hides the busy indicator. A miss (null) goes to the network
     * under the same key.
     */
    private void onDataLoaded(String key, NewestViewModel response) {
        if (response != null) {
            applyData(response);
            busyIndicator.hide();
        } else {
            fetchNewest(key);
        }
    }   // on data loaded from cache

    private void stopRefresh() {
        swipeRefresh.setRefreshing(false);
    }   // endRefresh

    /**
     * Tries the cache again and hides the view that holds the retry button.
     */
    private void onRetryClick(View retryButton) {
        loadData();
        ((View) retryButton.getParent()).setVisibility(View.GONE);
    }   // on retry click;

    /**
     * Inserts the ad at index 2, after the slider and its spacer and before the first section
     * header, which moves every later row down by one. A null ad is only logged.
     */
    private void addNativeAd(AdItem ad) {
        if (ad == null) {
            Log.e("musicgramnf", "NewestFragment > loadNative > getItem  > initItems >ad null");
            return;
        }
        items.add(2, new HomeItem(ADMOB_NATIVE, "", ad));
        adapter.notifyDataSetChanged();
        Log.i("musicgramnf", "NewestFragment > loadNative > getItem  > initItems > get for newest_row: ");

    }   // add native ad

    /**
     * Reads the "newest" cache entry and passes the same key on, so a miss is fetched and stored
     * under it.
     */
    private void loadData() {
        ResponseCache.getInstance().get("newest", (ResponseCache.ResponseListener<NewestViewModel>) response -> onDataLoaded("newest", response));
    }   // load data

    /**
     * Without a network, only the no-connection error is shown. On success, an empty response sets
     * hasNoResults and the no-data error and is not cached; any other response is shown and cached
     * under key. Every path hides the busy indicator and stops the refresh spinner on the UI
     * thread.
     */
    private void fetchNewest(String key) {
        if (isNetworkAvailable()) {
            busyIndicator.smoothToShow();
            VolleyHelper.getInstance(getContext()).get(ApiEndpoints.NEWEST_URL, new ResponseHandler<NewestViewModel>() {
                @Override
                public void onSuccess(NewestViewModel response) {
                    if (response.isEmpty()) {
                        errorMessage = getString(R.string.err_no_artist_found);
                        hasNoResults = true;
                        updateEmptyState();
                    } else {
                        applyData(response);
                        // Stores the response under the key loadData read, with Calendar.MINUTE
                        // and 60 as the cache's time arguments.
                        ResponseCache.getInstance().put(key, Calendar.MINUTE, 60, response);
                    }
                    busyIndicator.hide();
                    // Posted through AppExecutors so the spinner is stopped on the UI thread.
                    AppExecutors.runOnUiThread(NewestFragment.this::stopRefresh);
                }

                @Override
                public void onError(ErrorType errorType, JSONObject errorBody) {
                    errorMessage = Localization.getString(R.string.err_server);
                    updateEmptyState();
                    busyIndicator.hide();
                    AppExecutors.runOnUiThread(NewestFragment.this::stopRefresh);
                }

            });
        } else {
            errorMessage = getString(R.string.err_internet_not_conn);
            updateEmptyState();
            busyIndicator.hide();
            AppExecutors.runOnUiThread(this::stopRefresh);
        }
    }   // Fetch newest

    public static NewestFragment newInstance() {
        return new NewestFragment();
    }

    @SuppressLint("NotifyDataSetChanged")
    private void loadAds() {
        // With no rows the ad could not be placed at index 2, so nothing is requested.
        if (items.size() == 0) {
            Log.e("musicgramnf", "NewestFragment > showAdmob: items size is 0.");
            return;
        }
        AdManager.getInstance().loadNativeAd("newest_row", this::addNativeAd);
    }   // load ads

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the fragment take part in the options menu, so onCreateOptionsMenu runs.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_newest, container, false);
        bindViews(view);
        // Loads only if no empty response has been seen; otherwise the stored empty state is shown
        // again on the new views.
        if(!hasNoResults)
            loadData();
        else {
            updateEmptyState();
            adapter.notifyDataSetChanged();
            busyIndicator.hide();
        }
        return view;
    }

    @SuppressLint("InflateParams")
    public void updateEmptyState() {
        Log.i("musicgramnf", "setEmpty: " + viewModel.isEmpty());
        try {
            if (viewModel.isEmpty()) {
                recyclerView.setVisibility(View.GONE);
                emptyContainer.setVisibility(View.VISIBLE);
                emptyContainer.removeAllViews();
                LayoutInflater inflater = (LayoutInflater) requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View v = null;
                // Compared with the same resources the fetch paths store, so a message from any
                // other source selects no layout.
                if (errorMessage.equals(getString(R.string.err_no_artist_found))) {
                    v = inflater.inflate(R.layout.layout_err_nodata, null);
                } else if (errorMessage.equals(getString(R.string.err_internet_not_conn))) {
                    v = inflater.inflate(R.layout.layout_err_internet, null);
                } else if (errorMessage.equals(getString(R.string.err_server))) {
                    v = inflater.inflate(R.layout.layout_err_server, null);
                }
                if (v == null) return;
                TextView txtMessage = v.findViewById(R.id.txtErrorMessage);
                txtMessage.setText(errorMessage);
                v.findViewById(R.id.btnTry).setOnClickListener(this::onRetryClick);
                emptyContainer.addView(v);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyContainer.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            Log.e("musicgramnf", "setEmpty: ", ex);
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        setupMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Reports every menu item as handled.
        return true;
    }

}
