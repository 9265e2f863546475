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
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wang.avi.AVLoadingIndicatorView;

import app.adapters.ArtistAdapter;
import app.adapters.HomeAdapter;

import java.util.ArrayList;
import java.util.Calendar;

import net.valbevik.app.models.Artist;
import net.valbevik.app.models.Banner;
import net.valbevik.app.models.CircleItem;
import net.valbevik.app.ui.components.AlbumGridView;
import net.valbevik.app.ui.components.LayoutParamsFactory;
import net.valbevik.app.viewModels.ArtistHome;
import net.valbevik.utils.EndlessScrollListener;

import org.json.JSONObject;

import app.ui.widgets.HeaderView;

import ads.AdItem;

import app.utils.AppExecutors;

import app.data.SessionManager;

import toasts.ToastUtils;

import app.network.ApiEndpoints;
import app.network.ResponseCache;
import app.network.ResponseHandler;
import app.network.VolleyHelper;

import xyz.musicgram.app.R;

import ads.AdManager;

import app.common.Localization;

/**
 * Shows a list of artists, optionally preceded by home sections (banner slider and
 * horizontal artist rows). A long-press enters a selection mode with a follow action.
 *
 * Pages are looked up in ResponseCache first and requested from the server on a miss;
 * scrolling to the end loads the next page until an empty page is returned.
 */
public class ArtistFragment extends BaseFragment {

    private Context context;
    // Whether this fragment is shown as the home tab
    boolean isHome;

    /**
     * Holds mixed rows: HomeAdapter.HomeItem sections and headers first, then Artist objects.
     * Click handlers check each row's type before casting it.
     */
    ArrayList<Object> items = new ArrayList();
    /** Keeps the full ArtistHome object (banners, rows, artists) from the API. */
    ArtistHome artistHome = new ArtistHome();
    /** True once the API returned an empty page — no further pages are requested. */
    Boolean endReached = false;
    /** Set when a further page is requested; appending then skips updateEmptyState(). */
    Boolean reloadRequested = false;
    /**
     * Set when a further page is requested and cleared on a cache hit or a successful response, so
     * scrolling cannot start a second request while one is in flight.
     */
    Boolean loadingPage = false;
    /**
     * One-based number of the next page to fetch. appendArtists increments it after every
     * non-empty page, whether that page came from the cache or the server.
     */
    int page = 1;
    /**
     * Number of home-section rows in front of the first artist. It is 12 after addHomeSections.
     */
    int headerSize = 0;
    /**
     * updateEmptyState picks an error layout by comparing this text with three string resources.
     * Any other text leaves the empty view blank.
     */
    String errorMessage;
    /** If set, loads followed artists of this user instead of all artists. */
    String userId;

    SwipeRefreshLayout swipeRefresh;
    AlbumGridView recyclerView;
    AVLoadingIndicatorView loadingIndicator;
    FrameLayout emptyView;

    ArtistAdapter adapter;
    SearchView searchView;
    LinearLayoutManager layoutManager;

    public static ArtistFragment newInstance(boolean isHome) {
        return ArtistFragment.newInstanceForUser(isHome, null);
    }

    /**
     * Creates an ArtistFragment for a specific user, loading only their followed artists.
     *
     * The userId parameter is passed as a query param in the API call (see requestArtists).
     */
    public static ArtistFragment newInstanceForUser(boolean isHome, String userId) {
        // These keys must match the ones onCreate reads back.
        ArtistFragment fragment = new ArtistFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_home", isHome);
        args.putString("USER_ID", userId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Initializes fragment arguments.
     *
     * `is_home`: whether this instance is the main tab fragment.
     * `USER_ID`: reserved for user-scoped artist loading.
     *
     * Data loading is not done here; onCreateView() handles it based on page number.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isHome = getArguments().getBoolean("is_home");
            userId = getArguments().getString("USER_ID");

            Log.i("musicgramaf", "onCreate: " + userId);
        }
        setHasOptionsMenu(true);
        // context is already set at this point because onAttach runs before onCreate.
        searchView = new SearchView(context);
    }

    /**
     * Inflates the menu and adds a "Back" item if this is not the home tab.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        setupMenu(menu);
        if (!isHome) {
            addBackItem(menu);
        }

    }

    /**
     * Creates the fragment view.
     *
     * Sets up the UI, then loads the artist data when this is page 1.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_artists, container, false);
        setupViews(view);
        // Only load if this is the first page; otherwise data is already in memory
        if (page == 1) {
            loadArtists();
        } else {
            updateEmptyState();
            adapter.notifyDataSetChanged();
            loadingIndicator.hide();
        }
        return view;
    }

    /**
     * Initializes the RecyclerView, scroll listeners, refresh behavior, and adapter callbacks.
     *
     * Wires item click, long click, header click, and infinite-scroll loading behavior
     * through the current fragment.
     */
    private void setupViews(View view) {

        loadingIndicator = view.findViewById(R.id.busyIndicator);
        loadingIndicator.hide();
        emptyView = view.findViewById(R.id.fl_empty);
        recyclerView = new AlbumGridView(context);
        recyclerView.setVerticalScrollBarEnabled(true);
        recyclerView.setHorizontalScrollBarEnabled(false);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(this::refresh);
        // The list is created in code and added into the SwipeRefreshLayout so that
        // pull-to-refresh covers it.
        swipeRefresh.addView(recyclerView, LayoutParamsFactory.create(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT, Gravity.TOP));
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {

            private void loadNextPage() {
                reloadRequested = true;
                loadArtists();
            }

            // End of list reached: load the next page unless the last one was empty
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // No further page is requested while fewer than 50 artists are held, after an
                // empty page, or while a request is already running.
                if (!endReached && artistHome.getArtists().size() >= 50 && !loadingPage) {
                    loadingPage = true;
                    // A zero delay posts the load to the current thread's looper, so it runs after
                    // this scroll callback returns instead of inside it.
                    new Handler().postDelayed(() -> {
                        loadNextPage();
                    }, 0);
                }

            }

        });

        // Home sections must be in items before the adapter is built so they come first. This does
        // nothing when items is not empty or this is not the home tab.
        addHomeSections();
        adapter = new ArtistAdapter(context, items, this::onBannerClick, this::onCircleClick);
        recyclerView.setAdapter(adapter);
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        recyclerView.setOnItemClickListener(this::onItemClick);
        recyclerView.setOnItemLongClickListener(this::onItemLongClick);
    }

    /**
     * Resets the page number to 1, clears the data, and requests the first page again.
     *
     * Switches between all-artists and followed-artists cache keys based on `userId`.
     */
    private void refresh() {
        // The page must be reset before the key is built; for example, a user with no userId
        // always gets "artists_all_1" here. The paging flags start over with it.
        page = 1;
        endReached = false;
        reloadRequested = false;
        String cacheKey = "artists_" + (userId != null ? "followers_" : "all_") + page;
        artistHome = new ArtistHome();
        items.clear();
        // items was just cleared, so the empty-list check in addHomeSections passes and the
        // sections are rebuilt once.
        addHomeSections();
        // A refresh skips the cache read and goes straight to the server, but a non-empty reply
        // still replaces the page-1 cache entry.
        requestArtists(cacheKey);
    }

    /** Opens the selected banner artist page. */
    private void onBannerClick(Banner banner) {
        ToastUtils.show(context, banner.getTitle());
        openFragment(ArtistPageFragment.newInstanceById(banner.getId()));
    }

    /** Opens the selected circle artist page. */
    private void onCircleClick(CircleItem item) {
        openFragment(ArtistPageFragment.newInstanceById(item.getId()));
    }

    /**
     * Handles adapter item clicks.
     *
     * Opens section list fragments from headers, toggles selection in selection mode,
     * or opens an artist page.
     */
    private void onItemClick(View view, int position) {
        if (view instanceof HeaderView) {
            // A HeaderView row always holds a HomeItem, so the cast follows from the view type.
            HomeAdapter.HomeItem homeItem = (HomeAdapter.HomeItem) items.get(position);
            openFragmentWithTitle(ArtistFragment.newInstance(false), homeItem.getTitle());
        } else if (items.get(position) instanceof Artist) {
            Artist artist = (Artist) items.get(position);
            // While any artist is selected, a tap toggles selection instead of opening the page.
            // Deselecting the last one leaves selection mode.
            if (selectedItems.size() > 0) {
                toggleSelection(view, artist);
                if (selectedItems.size() == 0) {
                    clearSelection();
                }
            } else {
                openFragmentWithOption(ArtistPageFragment.newInstanceById(artist.getId()), Localization.getString(R.string.album), false);
            }
        }
    }

    /**
     * Handles long click to select/deselect an artist and enter selection mode.
     */
    private boolean onItemLongClick(View view, int position) {
        if (items.get(position) instanceof Artist) {
            // The selection menu is shown only when the first item is selected. Later long clicks
            // just toggle.
            if (selectedItems.size() == 0) {
                showSelectionMenu();
            }
            toggleSelection(view, items.get(position));
            if (selectedItems.size() == 0) {
                clearSelection();
            }
        }
        return false;
    }


    /**
     * Appends the cached data to the list and stops the loading indicator,
     * or requests the page from the server when nothing was cached.
     */
    private void onArtistsLoaded(String cacheKey, ArtistHome home) {
        // A null result means a cache miss. The same key is then passed on so that the server
        // reply gets cached.
        if (home != null) {
            appendArtists(home);

            loadingIndicator.hide();
            loadingPage = false;
        } else {
            requestArtists(cacheKey);
        }
    }

    /**
     * Stops the swipe-refresh indicator.
     */
    private void stopRefresh() {
        swipeRefresh.setRefreshing(false);
    }

    /**
     * Reloads the current page.
     */
    private void onRetryClick(View view) {
        loadArtists();
    }

    /**
     * Inserts the loaded native ad at position 2 and refreshes the adapter.
     */
    private void addNativeAd(AdItem ad) {

        if (ad == null) {
            Log.e("musicgramaf", "ArtistFragment > loadNative > getItem  > initItems >ad null");
            return;
        }

        // Index 2 follows the slider and its spacer row, and every later row shifts down by one.
        // items always has at least 12 rows here because the ad is requested only after
        // addHomeSections fills them.
        items.add(2, new HomeAdapter.HomeItem(HomeAdapter.RowViewType.ADMOB_NATIVE, "", ad));
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        Log.i("musicgramaf", "ArtistFragment > loadNative > getItem  > initItems > get for artist_row: ");
    }

    /**
     * Loads the current page from the cache, or requests it directly from the server
     * when showing the artists of another user.
     */
    private void loadArtists() {
        // The cache is used only for the full list or the signed-in user's own follows. Its key
        // has no user id, so another user's list is always fetched from the server.
        if (userId == null || userId.equals(SessionManager.getInstance().getProfile().getId())) {
            String cacheKey = "artists_" + (userId != null ? "followers_" : "all_") + page;
            ResponseCache.getInstance()
                    .get(cacheKey,
                            (ResponseCache.ResponseListener<ArtistHome>) home ->
                                    onArtistsLoaded(cacheKey, home)
                    );
        } else {
            requestArtists(null);
        }
    }

    /**
     * Requests artist data from the server.
     *
     * Adds `userId` to the call URL when present and saves a non-empty response
     * under `cacheKey` using `ResponseCache`.
     */
    private void requestArtists(String cacheKey) {
        if (isNetworkAvailable()) {
            loadingIndicator.smoothToShow();
            // While no artists are held, both the list and the empty view are hidden, leaving only
            // the loading indicator.
            if (artistHome.getArtists().size() == 0) {
                artistHome.getArtists().clear();
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            }
            // Example: page 2 with userId "u" gives "<ARTISTS_URL>?page=2&userId=u". The userId
            // format relies on the query string already started by page.
            String url = String.format("%s?page=%s", ApiEndpoints.ARTISTS_URL, page);
            if (userId != null) {
                url = String.format("%s&userId=%s", url, userId);
            }
            VolleyHelper.getInstance(context).get(url, new ResponseHandler<ArtistHome>() {

                @Override
                public void onError(ErrorType errorType, JSONObject errorResponse) {
                    // Nothing is touched while context is unset.
                    if (context == null) {
                        return;
                    }
                    errorMessage = getString(R.string.err_server);
                    loadingIndicator.hide();
                    loadingPage = false;
                    updateEmptyState();
                    AppExecutors.runOnUiThread(ArtistFragment.this::stopRefresh);
                }

                @Override
                public void onSuccess(ArtistHome response) {
                    if (context != null) {
                        // An empty page ends paging. The empty view appears only if no artists are
                        // held at all; otherwise the list stays visible.
                        if (response.getArtists().size() == 0) {
                            errorMessage = getString(R.string.err_no_artist_found);
                            endReached = true;
                            updateEmptyState();
                        } else {
                            // Only non-empty pages are cached, so an empty last page is asked of
                            // the server again every time.
                            appendArtists(response);
                            ResponseCache.getInstance()
                                    .put(cacheKey, Calendar.MINUTE, 60,
                                            response);
                        }
                        loadingIndicator.hide();
                        loadingPage = false;
                        // The refresh spinner is stopped on the UI thread in every outcome,
                        // including cache-less and offline paths.
                        AppExecutors.runOnUiThread(ArtistFragment.this::stopRefresh);
                    }
                }
            });

        } else {
            loadingIndicator.hide();
            loadingPage = false;
            errorMessage = getString(R.string.err_internet_not_conn);
            updateEmptyState();
            AppExecutors.runOnUiThread(this::stopRefresh);
        }

    }

    /**
     * Clears selection mode, items, and menu.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void clearSelection() {
        onSelectionModeChanged(false);
        if (context instanceof Activity) {
            ((Activity) context).invalidateOptionsMenu();
        }
        adapter.notifyDataSetChanged();
        selectedItems.clear();
        // Runs after selectedItems is cleared, so the title falls back to the artist string.
        updateTitle();
    }

    /**
     * Follows the selected artists.
     */
    private void followSelectedArtists() {
        Toast.makeText(context, "doFollowSelectedArtists", Toast.LENGTH_SHORT).show();
    }

    /**
     * Displays the selection mode menu.
     */
    private void showSelectionMenu() {
        // optionsMenu is filled in by setupMenu, so onCreateOptionsMenu must have run before a
        // long click.
        optionsMenu.clear();
        // Ids 11 (follow) and 10 (close) are matched in onOptionsItemSelected. Ids 1001 and 1002
        // belong to BaseFragment.
        MenuItem menuItem = optionsMenu.add(1, 11, Menu.FIRST, "follow");
        menuItem.setIcon(R.drawable.ic_join);
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menuItem.getIcon().setColorFilter(getResources().getColor(R.color.icons), PorterDuff.Mode.SRC_IN);

        menuItem = optionsMenu.add(Menu.NONE, 10, 1, "close");
        menuItem.setIcon(R.drawable.ic_remove);
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menuItem.getIcon().setColorFilter(getResources().getColor(R.color.icons), PorterDuff.Mode.SRC_IN);

        onSelectionModeChanged(true);
    }

    /**
     * Requests a native ad for the artist list once it has items.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void loadNativeAds() {
        if (items.size() == 0) {
            Log.e("musicgramaf", "ArtistFragment > showAdmob: items size is 0.");
        } else {
            AdManager.getInstance().loadNativeAd("artist_row", this::addNativeAd);
        }
    }

    /**
     * Appends the fetched data to the list.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void appendArtists(ArtistHome artistHome) {

        // This runs for cached pages too, so the next request always asks for the page after the
        // last one appended.
        page++;
        this.artistHome.set(artistHome);
        if (!reloadRequested) {
            updateEmptyState();
        }
        // Only the newly received page is appended, not the whole artistHome held after set().
        items.addAll(artistHome.getArtists());
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds the home sections for the banner slider and the horizontal artist rows,
     * then requests a native ad.
     */
    private void addHomeSections() {
        // The empty-list check keeps recreated views and repeated calls from adding a second copy
        // of the sections.
        if (items.size() == 0 && isHome) {
            int rowWidth = 90, rowHeight = 90;

            HomeAdapter.SectionStyle style = new HomeAdapter.SectionStyle(100, 180, 0.5f, 30, 10);
            items.add(new HomeAdapter.HomeItem(HomeAdapter.RowViewType.SLIDER, "SLIDER", artistHome.getBanners(), style));
            items.add(new HomeAdapter.HomeItem(HomeAdapter.RowViewType.EMPTY_CELL, "", null));

            style = new HomeAdapter.SectionStyle(rowWidth, rowHeight, 300, 30, 10);
            items.add(new HomeAdapter.HomeItem(Localization.getString(R.string.top_artist), 0));
            items.add(new HomeAdapter.HomeItem(HomeAdapter.RowViewType.HORIZONTAL_LIST, "HORIZONTAL_LIST", artistHome.getMostLike(), style));
            items.add(new HomeAdapter.HomeItem(HomeAdapter.RowViewType.EMPTY_CELL, "", null));
            items.add(new HomeAdapter.HomeItem(Localization.getString(R.string.top_tallent), 0));
            items.add(new HomeAdapter.HomeItem(HomeAdapter.RowViewType.HORIZONTAL_LIST, "HORIZONTAL_LIST", artistHome.getTalent(), style));
            items.add(new HomeAdapter.HomeItem(HomeAdapter.RowViewType.EMPTY_CELL, "", null));
            items.add(new HomeAdapter.HomeItem(Localization.getString(R.string.nostalgic), 0));
            items.add(new HomeAdapter.HomeItem(HomeAdapter.RowViewType.HORIZONTAL_LIST, "HORIZONTAL_LIST", artistHome.getMostPopular(), style));
            items.add(new HomeAdapter.HomeItem(HomeAdapter.RowViewType.EMPTY_CELL, "", null));
            items.add(new HomeAdapter.HomeItem(Localization.getString(R.string.more_artist), 0));
            headerSize = items.size();
            loadNativeAds();
        }
    }

    /**
     * Refreshes the empty state or list based on the current data state.
     *
     * When there is data, shows the recycler view; otherwise shows the empty view
     * with the message and retry according to `errorMessage`, `context`, and `onRetryClick()`.
     */
    public void updateEmptyState() {
        if (context == null) {
            return;
        }
        try {
            // The outcome depends on the artists held, not on the rows in items, which may contain
            // only home sections.
            if (artistHome.getArtists().size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else {

                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                emptyView.removeAllViews();

                View layout = null;

                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (errorMessage.equals(getString(R.string.err_no_artist_found))) {
                    layout = inflater.inflate(R.layout.layout_err_nodata, null);
                } else if (errorMessage.equals(getString(R.string.err_internet_not_conn))) {
                    layout = inflater.inflate(R.layout.layout_err_internet, null);
                } else if (errorMessage.equals(getString(R.string.err_server))) {
                    layout = inflater.inflate(R.layout.layout_err_server, null);
                }


                if (layout == null) {
                    return;
                }
                ((TextView) layout.findViewById(R.id.txtErrorMessage)).setText(errorMessage);
                // Retry reloads the current page number, which was not advanced by the failed
                // attempt.
                layout.findViewById(R.id.btnTry).setOnClickListener(this::onRetryClick);
                emptyView.addView(layout);

            }
        } catch (Exception e) {
            Log.e("musicgramaf", "setEmpty: ", e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 10) {
            clearSelection();
        } else if (item.getItemId() == 11) {
            followSelectedArtists();
        }
        // Ids not handled here fall through to BaseFragment, which handles the dark-mode and back
        // items.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        // Every view and request in this fragment uses this stored context.
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Replies that arrive after this find no context and change nothing.
        this.context = null;
    }
}
