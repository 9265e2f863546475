/*
 * Shows one artist's albums in a grid loaded page by page from the network, with pull-to-refresh,
 * endless scrolling and a multi-select mode in the options menu. onCreate reads the factory
 * arguments, and onCreateView builds the grid in initViews and then calls loadAlbums for the first
 * page. loadAlbums requests the page held in page; on success it appends to albums, the list the
 * adapter was built with, and advances page, while refresh resets page, the flags and the list
 * before loading again. The flags loadingMore, noMoreAlbums and reloadRequested let the scroll
 * listener and the network callbacks agree on when another page may be requested, and
 * updateEmptyState switches between the grid and an error layout using albums and errorMessage.
 */
package app.fragments;

import android.annotation.SuppressLint;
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wang.avi.AVLoadingIndicatorView;

import app.adapters.AlbumAdapter;
import app.common.Localization;
import app.network.ApiEndpoints;
import app.network.ResponseHandler;
import app.network.VolleyHelper;

import java.util.ArrayList;

import net.valbevik.app.models.Album;
import net.valbevik.app.ui.components.AlbumGridView;
import net.valbevik.app.ui.components.LayoutParamsFactory;
import net.valbevik.app.viewModels.AlbumHome;
import net.valbevik.utils.EndlessScrollListener;

import org.json.JSONObject;

import app.utils.AppExecutors;

import xyz.musicgram.app.R;

public class AlbumsFragment extends BaseFragment {

    /**
     * Read from the arguments and used as a path segment of the request URL.
     */
    private int artistId;

    GridLayoutManager layoutManager;
    AlbumAdapter albumAdapter;
    /**
     * Passed to the adapter when it is built; each change made here is followed by
     * notifyDataSetChanged.
     */
    ArrayList<Album> albums = new ArrayList<>();
    /**
     * Empty means there is no error to show; updateEmptyState compares it to string resources to
     * choose a layout.
     */
    String errorMessage = "";
    /**
     * The next page to request. It starts at 1, grows only when a non-empty page arrives, and
     * refresh sets it back to 1.
     */
    int page = 1;
    /**
     * Set when a page comes back empty, which stops endless scrolling until refresh clears it.
     */
    Boolean noMoreAlbums = false;
    /**
     * Set by scroll-triggered loads and cleared only by refresh; while it is true, onSuccess skips
     * updateEmptyState.
     */
    Boolean reloadRequested = false;
    Boolean loadingMore = false ;

    SwipeRefreshLayout refreshLayout;
    AlbumGridView recyclerView;
    AVLoadingIndicatorView loadingIndicator;
    FrameLayout emptyView;
    /**
     * Column count from the arguments; a value above 1 is passed to the adapter as its grid flag.
     */
    int spanCount = 1;
    boolean initMenu;
    private boolean newest;


    private void follow() {

    }


    @SuppressLint("NotifyDataSetChanged")
    private void clearSelection() {
        // Leaves selection mode and invalidates the menu so it is rebuilt through
        // onCreateOptionsMenu in place of the follow and close items, then redraws the rows and
        // empties the selection.
        onSelectionModeChanged(false);
        ActivityCompat.invalidateOptionsMenu(requireActivity());
        albumAdapter.notifyDataSetChanged();
        selectedItems.clear();
        updateTitle();
    }





    private void initViews(View view) {
        loadingIndicator = view.findViewById(R.id.busyIndicator);
        loadingIndicator.hide();
        emptyView = view.findViewById(R.id.fl_empty);
        recyclerView = new AlbumGridView(requireContext());
        layoutManager = new GridLayoutManager(getActivity(), spanCount);
        // Header rows fill a whole row and albums take one cell each; with spanCount 3, a header
        // spans 3 cells and three albums share a row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (albumAdapter.isHeaderAt(position)) {
                    return layoutManager.getSpanCount();
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);


        refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(this::refresh);
        // The grid is created in code and placed inside the refresh layout, so the pull gesture
        // works on it.
        refreshLayout.addView(recyclerView, LayoutParamsFactory.create(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP));
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {


                // Three guards apply in turn: the last page was empty, the list is shorter than
                // 50, or a load is already running. For example, a first page of 30 albums leaves
                // albums.size() at 30, so scrolling never asks for page 2.
                if (noMoreAlbums)
                    return;

                if (albums.size() < 50) return;

                if (loadingMore) return;

                // Set before the request goes out and cleared when it ends, so a scroll during an
                // in-flight page does not send a second one.
                loadingMore = true;


                // Posting with no delay runs the load after the current scroll callback returns
                // rather than inside it.
                new Handler().postDelayed(this::reload, 0);


            }

            private void reload() {

                // Marks the load as a follow-up page so onSuccess leaves the empty-state view
                // alone.
                reloadRequested = true;
                loadAlbums();
            }


        });


        albumAdapter = new AlbumAdapter(getActivity(), albums, spanCount > 1);
        recyclerView.setAdapter(albumAdapter);
        recyclerView.setOnItemClickListener((itemView, position) -> onAlbumClick(itemView, position));
        recyclerView.setOnItemLongClickListener((itemView, position) -> onAlbumLongClick(itemView, position));


    }


    private void refresh() {
        refreshLayout.setRefreshing(true);
        // All paging state returns to its starting values so the next loadAlbums fetches page 1
        // into an empty list.
        page = 1;
        noMoreAlbums = false;
        reloadRequested = false;
        albums.clear();
        loadAlbums();
    }


    private void onAlbumClick(View view, int position) {
        // While anything is selected, a tap toggles selection instead of opening the album;
        // removing the last selected item leaves selection mode.
        if (selectedItems.size() > 0) {
            toggleSelection(view, albums.get(position).getId());
            if (selectedItems.size() == 0)
                clearSelection();
        } else {
            Album album = albums.get(position);
            // Opens the album's media list by album id, titled with the album's localized name.
            openFragmentWithOption(MediaListFragment.newInstance(album.getId(), true, MediaListFragment.MediaListType.ONLINE_VIA_ALBUM_ID), Localization.localize(album.getName()), false);

        }
    }

    private boolean onAlbumLongClick(View view, int position) {
        // Long-press selection works only once the options menu exists. The first long-press swaps
        // the menu for the selection items before toggling, and false is returned in every case.
        if (optionsMenu != null) {
            if (selectedItems.size() == 0)
                showSelectionMenu();
            toggleSelection(view, albums.get(position).getId());
            if (selectedItems.size() == 0)
                clearSelection();

        }
        return false;
    }

    private void stopRefreshing() {
        refreshLayout.setRefreshing(false);
    }


    /**
     * Retries the same page, since page advances only after a successful response.
     */
    private void onRetryClick(View view) {
        loadAlbums();
    }


    private void loadAlbums() {


        // With no network, loadingMore is released so a later scroll can try again, and the
        // refresh spinner is stopped on the UI thread.
        if (!isNetworkAvailable()) {
            errorMessage = getString(R.string.err_internet_not_conn);
            updateEmptyState();
            loadingMore = false;
            AppExecutors.runOnUiThread(this::stopRefreshing);
            return;
        }
        // The full-screen indicator appears only when the list is empty, on the first page or
        // after refresh; later pages load behind the grid already shown.
        if (albums.size() == 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            loadingIndicator.show();

        }

        // For example, artistId 7, page 2 and newest true give ALBUMS_URL/7?page=2&type=newest;
        // with newest false the type parameter is left empty.
        String url = String.format("%s/%s?page=%s&type=%s", ApiEndpoints.ALBUMS_URL, artistId, page, newest ? "newest" : "");
        VolleyHelper.getInstance(getContext()).get(url, new ResponseHandler<AlbumHome>() {
            @Override
            public void onError(ErrorType errorType, JSONObject response) {
                // As in onSuccess: getString needs the activity, which a detached fragment lacks.
                if (getActivity() == null) return;

                errorMessage = getString(R.string.err_server);
                updateEmptyState();
                loadingIndicator.hide();
                loadingMore = false;
                AppExecutors.runOnUiThread(AlbumsFragment.this::stopRefreshing);

            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onSuccess(AlbumHome albumHome) {

                if (getActivity() == null) return;

                // An empty page ends paging without advancing page. The no-data layout appears
                // only if albums is also empty, so an empty later page leaves the grid in place.
                if (albumHome.getAlbums().size() == 0) {
                    errorMessage = getString(R.string.err_no_albums_found);
                    noMoreAlbums = true;
                    updateEmptyState();
                } else {
                    page++;

                    albums.addAll(albumHome.getAlbums());

                    // Scroll-triggered pages skip this, and the grid is just notified of the new
                    // items.
                    if (!reloadRequested)
                        updateEmptyState();

                    albumAdapter.notifyDataSetChanged();
                }
                // Both outcomes end by hiding the indicator, releasing loadingMore and stopping
                // the refresh spinner.
                loadingIndicator.hide();
                loadingMore = false;
                AppExecutors.runOnUiThread(AlbumsFragment.this::stopRefreshing);
            }
        });

    }


    /**
     * Same as newInstanceWithNewest with newest set to false.
     */
    public static AlbumsFragment newInstance(int artistId, boolean initMenu, int spanCount) {
        return newInstanceWithNewest(artistId, initMenu, spanCount, false);
    }


    /**
     * Stores each value under the key onCreate reads it back from.
     */
    public static AlbumsFragment newInstanceWithNewest(int artistId, boolean initMenu, int spanCount, boolean newest) {
        AlbumsFragment fragment = new AlbumsFragment();
        Bundle args = new Bundle();
        args.putInt("artist_id", artistId);
        args.putBoolean("init_menu", initMenu);
        args.putInt("spanCount", spanCount);
        args.putBoolean("newest", newest);
        fragment.setArguments(args);
        return fragment;
    }

    private void showSelectionMenu() {
        if (optionsMenu == null) return;

        // Replaces the whole menu with two items, follow (id 11) and close (id 10);
        // onOptionsItemSelected dispatches on these ids.
        optionsMenu.clear();
        var followItem = optionsMenu.add(1, 11, 1, "follow");
        followItem.setIcon(R.drawable.ic_join);
        followItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        followItem.getIcon().setColorFilter(getResources().getColor(R.color.icons), PorterDuff.Mode.SRC_IN);

        var closeItem = optionsMenu.add(0, 10, 1, "close");
        closeItem.setIcon(R.drawable.ic_remove);
        closeItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        closeItem.getIcon().setColorFilter(getResources().getColor(R.color.icons), PorterDuff.Mode.SRC_IN);

        onSelectionModeChanged(true);
    }


    @SuppressLint("InflateParams")
    public void updateEmptyState() {
        try {
            // The error layout is shown only when no albums are loaded and a message is set;
            // otherwise the grid is shown. The layout is chosen by comparing the message to the
            // internet and server strings, and any other message, such as no albums found, gets
            // the no-data layout.
            if ((albums.size() <= 0) && !errorMessage.isEmpty()) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                emptyView.removeAllViews();

                LayoutInflater inflater = (LayoutInflater) requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View layout;

                if (errorMessage.equals(getString(R.string.err_internet_not_conn)))
                    layout = inflater.inflate(R.layout.layout_err_internet, null);
                else if (errorMessage.equals(getString(R.string.err_server)))
                    layout = inflater.inflate(R.layout.layout_err_server, null);
                else
                    layout = inflater.inflate(R.layout.layout_err_nodata, null);
                if (layout == null)
                    return;

                TextView txtErrorMessage = layout.findViewById(R.id.txtErrorMessage);
                txtErrorMessage.setText(errorMessage);

                ImageView imgLogo = layout.findViewById(R.id.imgLogo);
                imgLogo.setImageResource(R.drawable.ic_album);

                // The retry button calls loadAlbums again through onRetryClick.
                layout.findViewById(R.id.btnTry).setOnClickListener(this::onRetryClick);
                emptyView.addView(layout);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any exception raised while building the error view is logged and not rethrown.
            Log.e("musicgramaf", "setEmpty: ", e);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            artistId = getArguments().getInt("artist_id");
            spanCount = getArguments().getInt("spanCount");
            newest = getArguments().getBoolean("newest");
            // The options menu is enabled only when init_menu is true, and the same value is kept
            // in initMenu.
            setHasOptionsMenu(getArguments().getBoolean("init_menu"));
            initMenu = getArguments().getBoolean("init_menu");

        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        setupMenu(menu);
        addBackItem(menu);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_albums, container, false);
        initViews(view);
        // The first page starts loading as soon as the views exist.
        loadAlbums();
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // The ids match the items added in showSelectionMenu, and the base class still receives
        // every item.
        if (item.getItemId() == 10)
            clearSelection();
        else if (item.getItemId() == 11)
            follow();

        return super.onOptionsItemSelected(item);
    }
}
