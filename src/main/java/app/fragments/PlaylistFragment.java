/*
 * Shows a paged grid of playlists for one of several modes; in Online mode, slider, most-popular
 * and newest rows come before the grid. Loading goes through loadPlaylists, which first asks
 * ResponseCache under a key built from type and page and falls back to requestPlaylists over the
 * network. Each loaded page passes through appendPlayLists, which advances page, merges into
 * playListHome, appends to the items list the adapter shares and tries to insert a native ad.
 * Scrolling requests further pages, guarded by the loading flag, and swipe-to-refresh resets
 * paging and rebuilds items. When given a media list, tapping a playlist posts those media ids to
 * it instead of opening it.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.wang.avi.AVLoadingIndicatorView;

import app.adapters.HomeAdapter.HomeItem;
import app.adapters.HomeAdapter.SectionStyle;
import app.adapters.HomeAdapter.RowViewType;
import app.adapters.PlayListAdapter;
import ads.AdManager;
import app.common.Localization;
import ads.AdItem;
import app.network.ApiEndpoints;
import app.network.ResponseCache;
import app.network.ResponseHandler;
import app.network.VolleyHelper;
import app.utils.AppExecutors;
import toasts.ToastUtils;
import app.ui.widgets.HeaderView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.valbevik.app.models.Banner;
import net.valbevik.app.models.CircleItem;
import net.valbevik.app.models.PlayList;
import net.valbevik.app.LaunchActivity;
import net.valbevik.app.ui.components.AlbumGridView;
import net.valbevik.app.ui.components.LayoutParamsFactory;
import net.valbevik.app.viewModels.PlayListHome;
import net.valbevik.utils.EndlessScrollListener;

import org.json.JSONException;
import org.json.JSONObject;

import xyz.musicgram.app.R;

public class PlaylistFragment extends BaseFragment {

    /**
     * The ordinal is written to the arguments by newInstance and read back by index in onCreate,
     * so the order of these constants is what links the two; Online adds home rows and drops the
     * back item, Local skips the first load, More is opened from header taps.
     */
    public enum PlaylistType {
        Online, Followed, Local, Mine, More
    }

    /**
     * Kept from onAttach, which runs before onCreate, so onCreate can already build the SearchView
     * with it.
     */
    private Context context;

    private PlaylistType type;

    /**
     * Shortcut with no user id and no media list, so the fragment browses playlists through the
     * cache.
     */
    public static PlaylistFragment newInstance(PlaylistType type, boolean initMenu) {
        return newInstance(type, null, initMenu,null);
    }

    /**
     * A non-empty mediaList turns the fragment into a playlist picker; a non-null userID skips the
     * cache and adds a userId query parameter to the request.
     */
    public static PlaylistFragment newInstance(PlaylistType type,
                                               String userID,boolean initMenu,
                                               ArrayList<Object> mediaList) {
        PlaylistFragment f = new PlaylistFragment();
        Bundle b = new Bundle();
        b.putBoolean("init_menu", initMenu);
        b.putInt("type", type.ordinal());
        b.putSerializable(ApiEndpoints.MEDIA_URL,mediaList);
        b.putSerializable("USER_ID", userID);
        f.setArguments(b);
        return f;
    }
    public static PlaylistFragment newOnlineInstance() {
        return newInstance(PlaylistType.Online,true);

    }

    SwipeRefreshLayout swipeRefreshLayout;
    AVLoadingIndicatorView loadingIndicator;
    AlbumGridView recyclerView;
    PlayListAdapter adapter;
    GridLayoutManager layoutManager;

    String userId;
    /**
     * Shared with the adapter and indexed by click position; holds HomeItem rows (slider, headers,
     * spacers, ads) followed by PlayList entries.
     */
    ArrayList<Object> items = new ArrayList<>();
    /**
     * Non-empty only in picker mode; click handlers check it before anything else.
     */
    ArrayList<net.valbevik.app.models.Media>mediaList ;

    FrameLayout emptyView;
    String errorMessage;
    /**
     * Accumulates loaded pages; its playlist count decides between the grid and the empty view and
     * gates loading more on scroll.
     */
    PlayListHome playListHome = new PlayListHome();

    /**
     * Next page to fetch, starting at 1; it goes into both the cache key and the URL and is
     * advanced in appendPlayLists.
     */
    int page = 1;
    SearchView searchView;
    /**
     * Set when the server returns no playlists and then stops scroll loading until refresh clears
     * it.
     */
    Boolean empty = false;
    /**
     * True once a scroll-triggered load starts, so appendPlayLists no longer calls
     * showEmptyOrError for later pages.
     */
    Boolean loadingMore = false;
    Boolean loading = false;
    /**
     * True only for the Online type; buildHomeItems adds nothing without it.
     */
    boolean online = false;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Looks up by ordinal, so the stored int must match a constant of PlaylistType.
            type = PlaylistType.values()[getArguments().getInt("type")];
            userId = getArguments().getString("USER_ID");
            mediaList = (ArrayList<net.valbevik.app.models.Media>)
                    getArguments().getSerializable(ApiEndpoints.MEDIA_URL);

            setHasOptionsMenu(getArguments().getBoolean("init_menu"));
            if (type == PlaylistType.Online) online = true;
        }
        // Uses the context saved in onAttach.
        searchView = new SearchView(context);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Every type except Online gets a back item after the common menu setup.
        setupMenu(menu);
        if (type != PlaylistType.Online) {
            addBackItem(menu);
        }
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_albums, container, false);
        setupViews(v);
        // Local type starts with no load here, so its list stays as built until refresh or retry.
        if (type != PlaylistType.Local) loadPlaylists();

        // Turns the options menu on whatever init_menu held in onCreate.
        setHasOptionsMenu(true);
        return v;
    }

    private void setupViews(View v) {
        emptyView = v.findViewById(R.id.fl_empty);
        loadingIndicator = v.findViewById(R.id.busyIndicator);

        recyclerView = new AlbumGridView(context);
        // With a span count of 1 every row takes one span; the lookup makes header rows take the
        // whole width if the count changes.
        layoutManager = new GridLayoutManager(getActivity(), 1);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The adapter is assigned further down in setupViews, before the grid lays
                // anything out.
                return adapter.isHeaderAt(position) ? layoutManager.getSpanCount() : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        swipeRefreshLayout = v.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this::refresh);
        swipeRefreshLayout.addView(recyclerView, LayoutParamsFactory.create(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.TOP));
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {

            private void loadMore() {
                loadingMore = true;
                loadPlaylists();
            }

            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Needs at least 50 playlists loaded; if the first page brought 30, scrolling
                // never asks for a second page.
                if (!empty && playListHome.getPlayLists().size() >= 50) {
                    // The loading flag allows one request in flight; it is reset when the request
                    // ends.
                    if (!loading) {
                        loading = true;
                        // A zero delay still moves loadMore out of the scroll callback to a later
                        // pass of the handler's looper.
                        new Handler().postDelayed(this::loadMore, 0);
                    }
                }
            }

        });

        // Header rows go in before the adapter is built so the first layout already shows them.
        buildHomeItems();
        adapter = new PlayListAdapter(getActivity(), items, this::openBanner, this::openCircleItem);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnItemClickListener(this::onItemClick);
        recyclerView.setOnItemLongClickListener(this::onItemLongClick);
    }

    /**
     * Goes straight to the network, skipping the cache read, and the fresh result is then stored
     * back under the page-1 key.
     */
    private void refresh() {
        swipeRefreshLayout.setRefreshing(true);
        page = 1;
        // The paging flags start over with the first page.
        empty = false;
        loadingMore = false;
        // For the Online type this gives "playlist_online_1".
        String cacheId = "playlist_" + type.toString().toLowerCase() + "_" + page;
        playListHome = new PlayListHome();
        // Items are cleared before buildHomeItems, which only adds rows to an empty list, so
        // header rows are rebuilt once.
        items.clear();
        buildHomeItems();
        requestPlaylists(cacheId);
    }

    private void openBanner(Banner banner) {
        openFragment(PlaylistPageFragment.newInstanceById(banner.getId()));
    }

    private void openCircleItem(CircleItem item) {
        // Only id, name and cover carry over from the circle item to the playlist passed to the
        // page.
        PlayList p = new PlayList();
        p.setId(item.getId());
        p.setName(item.getText());
        p.setCover(item.getImageUrl());
        PlaylistPageFragment f = PlaylistPageFragment.newInstance(p, false);
        openFragmentWithOption(f, Localization.getString(R.string.playlist), false);
    }

    private void onItemClick(View v, int position) {
        // The interstitial is requested on every tap, before deciding what the tap does.
        AdManager.getInstance().showInterstitial("playlist_item");
        if (v instanceof HeaderView) {
            // Header rows are cast as HomeItem; the new More list is titled with the header's
            // title.
            HomeItem h = (HomeItem) items.get(position);
            PlaylistFragment f = PlaylistFragment.newInstance(PlaylistType.More, false);
            openFragmentWithTitle(f, h.getTitle());
            return;
        }
        // Slider, spacer and ad rows are not playlists and are ignored here.
        if (!(items.get(position) instanceof PlayList)) return;
        PlayList p = (PlayList) items.get(position);

          //if we initiated this fragment to accept a media list
          //meaning, this fragment was called to select playlist
        //let the select process be done,
        //then forget.
        if(mediaList!=null&&mediaList.size()>0){
            addMediaToPlaylist(p.getId());
            return;
        }
        //here if this is not a select process, we just see the playlist page
        if (selectedItems.size() > 0) {
            //update ui if this item has been selected and updatetitle.
            toggleSelection(v, p.getId());
            //and if no item are selected, clear the selection process.
            if (selectedItems.size() == 0) {
                clearSelection();
            }
        } else {
            PlaylistPageFragment f = PlaylistPageFragment.newInstance(p, false);
            openFragmentWithOption(f, Localization.getString(R.string.playlist), false);
        }
    }


    /**
     * Returns true only in picker mode; otherwise it starts or extends the multi-selection and
     * returns false.
     */
    private boolean onItemLongClick(View v, int position) {
        if (!(items.get(position) instanceof PlayList)) return false;
        PlayList p = (PlayList) items.get(position);
        if(mediaList!=null&&mediaList.size()>0){
            addMediaToPlaylist(p.getId());
            return true;
        }
        // The first selected item swaps the options menu for the selection actions.
        if (selectedItems.size() == 0) {
            showSelectionMenu();
        }
        toggleSelection(v, p.getId());
        if (selectedItems.size() == 0) {
            clearSelection();
        }
        return false;
    }


    @SuppressLint("NotifyDataSetChanged")
    private void clearSelection() {
        onSelectionModeChanged(false);
        if (context instanceof Activity) {
            ((Activity) context).invalidateOptionsMenu();
        }
        adapter.notifyDataSetChanged();
        selectedItems.clear();
        updateTitle();
    }

    private void addMediaToPlaylist(int playlistId){
        // The playlist id is appended straight to the endpoint path.
        String url = ApiEndpoints.PLAYLIST_ADD_MEDIA_URL + playlistId;
        MediaIdBody idBody = new MediaIdBody(mediaList);
        // The body lists the media ids; for media 4 and 9 it is {"a":[4,9]}.
        VolleyHelper.getInstance().request(
                VolleyHelper.METHOD_POST, url, idBody.toJsonObject(), new ResponseHandler<Boolean>() {

                    @Override
                    public void onError(ErrorType et, JSONObject error) {
                        ToastUtils.error(context, "Error!").show();
                    }

                    @Override
                    public void onSuccess(Boolean result) {
                        // After a successful save the picker closes itself by pressing back, which
                        // needs the context to be a LaunchActivity.
                        ToastUtils.makeText(context, "Media saved in the playlist.").show();
                        ((LaunchActivity) context).onBackPressed();
                    }
                });
    }

    // Request body with the ids of the media to add, serialized under the key "a".
    private static class MediaIdBody {
        /**
         * Gson writes this field under the key "a".
         */
        @SerializedName("a")
        private final List<Integer> mediaIds;

        public MediaIdBody(ArrayList<net.valbevik.app.models.Media> mediaList) {
            mediaIds = new ArrayList<>();
            for (net.valbevik.app.models.Media m : mediaList) {
                mediaIds.add(m.getId());
            }
        }

        /**
         * Gson writes the object to a string, which is then parsed into an org.json object; the
         * result is null when parsing fails.
         */
        public JSONObject toJsonObject() {
            String json = new Gson().toJson(this);
            try {
                return new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
    }



    @SuppressLint("NotifyDataSetChanged")
    private void appendPlayLists(PlayListHome playListHome) {
        // Page is advanced first so the next cache key and URL point at the following page; e.g.
        // after page 1 loads, a scroll load asks for page 2.
        page++;
        this.playListHome.set(playListHome);
        // Only the first load switches between grid and empty view; later pages keep the current
        // view.
        if (!loadingMore) showEmptyOrError();
        // Playlists are appended after any home rows, so in Online mode the grid follows the last
        // header.
        items.addAll(playListHome.getPlayLists());
        adapter.notifyDataSetChanged();
        showAds();
    }

    private void buildHomeItems() {
        // Runs only for Online with an empty list, so calling it again neither duplicates rows nor
        // adds them for other types.
        if (items.size() != 0 || !online) return;
        SectionStyle homeStyle = new SectionStyle( 0, 0, 0, 0, 18);
        items.add(new HomeItem(RowViewType.SLIDER, "SLIDER", playListHome.getBanners()));
        items.add(new HomeItem(RowViewType.EMPTY_CELL, "", null));

        // The same square size is used for both horizontal lists.
        int imageSize = 135;
        SectionStyle sectionStyle = new SectionStyle(imageSize, imageSize, 50, 30, 15,2);
        //mostPopular
        items.add(new HomeItem(RowViewType.HEADER_CELL, getString(R.string.mostPopular)
                , null, homeStyle, 0));
        items.add(new HomeItem(RowViewType.HORIZONTAL_LIST,
                "HORIZONTAL_LIST", playListHome.getMostPopular(), sectionStyle));
        items.add(new HomeItem(RowViewType.EMPTY_CELL, "", null));
        // The newest row differs from most-popular in its margins, and its style object gets no
        // sixth argument.
        SectionStyle newestStyle = new SectionStyle(imageSize, imageSize, 20, 20, 15);
        //newest
        items.add(new HomeItem(RowViewType.HEADER_CELL, Localization.getString(R.string.newest)
                , null, homeStyle, 0));
        items.add(new HomeItem(RowViewType.HORIZONTAL_LIST, "HORIZONTAL_LIST"
                , playListHome.getNewest()
                , newestStyle));
        items.add(new HomeItem(RowViewType.EMPTY_CELL, "", null));
        //morePlaylists
        items.add(new HomeItem(RowViewType.HEADER_CELL, getString(R.string.morePlayLists)
                , null, homeStyle, 0));
    }

    private void stopRefreshing() {
        swipeRefreshLayout.setRefreshing(false);
    }

    private void onRetryClicked(View view) {
        loadPlaylists();
    }

    /**
     * The ad goes in at position 2, which needs at least two rows before it can exist.
     */
    private void showAds() {
        if (items.size() < 2) {
            // Without two rows there is no position 2 to place the ad at, so loading is skipped.
            Log.e("musicgramplf", "PlaylistFragment showAdmob: items size is 0.");
            return;
        }
        // The ad loads asynchronously, and addNativeAd receives the result.
        AdManager.getInstance().loadNativeAd("playlist_row",this::addNativeAd);
    }

    private void addNativeAd(AdItem ad){
        if(ad==null){
            Log.e("musicgramplf", "PlaylistFragment > loadNative > getItem  > initItems >ad null");
            return;
        }
        // In Online mode position 2 falls just after the slider and its spacer; each successful
        // call inserts one more ad row there.
        items.add(2, new HomeItem(RowViewType.ADMOB_NATIVE, "", ad));
        adapter.notifyDataSetChanged();
        Log.i("musicgramplf", "PlaylistFragment > loadNative > getItem  > initItems > get for playlist_row: ");
    }

    private void loadPlaylists() {
        // Without a user id the cache is tried first; with one the network is asked directly,
        // passing no cache key.
        if (userId == null) {
            String cacheID = "playlist_" + type.toString().toLowerCase() + "_" + page;
            ResponseCache.getInstance().get(cacheID, (ResponseCache.ResponseListener<PlayListHome>)
                    playListHome -> onPlaylistsLoaded(cacheID, playListHome));
        } else {
            requestPlaylists(null);
        }
    }

    /**
     * A cache hit is shown at once and frees the loading flag; a miss requests the page, handing
     * on the same key so the response is cached under it.
     */
    private void onPlaylistsLoaded(String cacheID, PlayListHome playListHome) {
        if (playListHome != null) {
            appendPlayLists(playListHome);
            loadingIndicator.hide();
            loading = false;
        } else {
            requestPlaylists(cacheID);
        }
    }

    private void requestPlaylists(String cacheID) {
        // With no network the server is not asked: the offline message is shown, the flags are
        // cleared and the refresh spinner is stopped.
        if (!isNetworkAvailable()) {
            errorMessage = getString(R.string.err_internet_not_conn);
            showEmptyOrError();
            loadingIndicator.hide();
            loading = false;
            AppExecutors.execute(this::stopRefreshing);
            return;
        }
        // Only the first load hides the grid behind the spinner; later pages keep it visible.
        if (playListHome.getPlayLists().size() == 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            loadingIndicator.show();
        }
        // For Online page 2 the query becomes "?page=2&type=Online", since the enum prints its
        // constant name.
        String url = String.format("%s?page=%s&type=%s", ApiEndpoints.PLAYLISTS_URL, page, type);
        if (userId != null) {
            url = String.format("%s&userId=%s", url, userId);
        }

        VolleyHelper.getInstance().get(url, new ResponseHandler<PlayListHome>() {

            @Override
            public void onError(ErrorType et, JSONObject error) {
                // This message picks the server-error layout in showEmptyOrError.
                errorMessage = getString(R.string.err_server);
                showEmptyOrError();
                loadingIndicator.hide();
                loading = false;
                AppExecutors.execute(PlaylistFragment.this::stopRefreshing);
            }

            @Override
            public void onSuccess(PlayListHome playListHome) {
                // Views and flags change only while the fragment is attached, but the refresh
                // spinner is stopped either way.
                if (getActivity() != null) {
                    if (playListHome.getPlayLists().size() == 0) {
                        errorMessage = getString(R.string.err_no_playlist_found);
                        // Marking the list empty stops further scroll loads.
                        empty = true;
                        showEmptyOrError();
                    } else {
                        appendPlayLists(playListHome);
                        // Cached for 60 minutes under the key given by the caller.
                        ResponseCache.getInstance().put(cacheID, Calendar.MINUTE, 60, playListHome);
                    }
                    loadingIndicator.hide();
                    loading = false;
                }
                AppExecutors.execute(PlaylistFragment.this::stopRefreshing);
            }

        });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }

    private void showSelectionMenu() {
        // The menu is cleared and given "follow" (id 11) and "close" (id 10), both tinted with the
        // icons color.
        optionsMenu.clear();
        MenuItem follow = optionsMenu.add(1, 11, 1, "follow");
        follow.setIcon(R.drawable.ic_join);
        follow.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        follow.getIcon().setColorFilter(getResources().getColor(
                R.color.icons), PorterDuff.Mode.SRC_IN);
        MenuItem close = optionsMenu.add(Menu.NONE, 10, 1, "close");
        close.setIcon(R.drawable.ic_remove);
        close.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        close.getIcon().setColorFilter(getResources().getColor(
                R.color.icons), PorterDuff.Mode.SRC_IN);
        onSelectionModeChanged(true);
    }

    @SuppressLint("InflateParams")
    public void showEmptyOrError() {
        try {
            if (playListHome.getPlayLists().size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                return;
            }
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            // Old error views are removed so repeated calls do not stack layouts.
            emptyView.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            View view = null;
            if (errorMessage.equals(getString(R.string.err_no_playlist_found))) {
                view = inflater.inflate(R.layout.layout_err_nodata, null);
            } else if (errorMessage.equals(getString(R.string.err_internet_not_conn))) {
                view = inflater.inflate(R.layout.layout_err_internet, null);
            } else if (errorMessage.equals(getString(R.string.err_server))) {
                view = inflater.inflate(R.layout.layout_err_server, null);
            }
            if (view == null) return;

            TextView textView = view.findViewById(R.id.txtErrorMessage);
            textView.setText(errorMessage);
            View button = view.findViewById(R.id.btnTry);
            // Retry goes through loadPlaylists, so the cache is tried again before the network.
            button.setOnClickListener(this::onRetryClicked);
            emptyView.addView(view);
        } catch (Exception e) {
            // Any exception while building the error view is logged, and the empty view stays as
            // it was.
            Log.e("musicgramplf", "setEmpty: ", e);
        }
    }

    @Override
    public void onResume() {
        // Adds nothing to the base class behaviour.
        super.onResume();
    }

}
