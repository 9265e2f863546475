/*
 * Shows a home feed made of a fixed block of suggested rows followed by paged Home posts, all held
 * in one shared items list that a HomePostAdapter renders. Pages are keyed "home_<page>":
 * loadCachedPage asks ResponseCache first and falls back to fetchPage over the network, and both
 * paths end in appendHomes, which advances page and appends the posts. The paging fields page,
 * noMoreHomes, loadingMore and pageLoading are shared between the scroll listener, the network
 * callbacks and onRefresh, which resets them all. Post taps arrive in handleHomeAction and are
 * routed to open, share, play or download handlers, or to login-gated like, bookmark and playlist
 * handlers. Downloads first store a callback in permissionCallback, then request storage
 * permission, then show a quality sheet.
 */
package app.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;

import ads.AdManager;
import app.adapters.HomeAdapter;
import app.adapters.HomePostAdapter;
import app.common.Localization;
import app.common.Preferences;
import kotlin.Unit;
import app.data.LikeStore;
import app.data.SessionManager;
import app.data.BookmarkStore;
import app.data.DownloadStore;
import app.playlists.PlaylistDialogs;
import app.download.DownloadManager;
import ads.AdItem;
import app.network.ApiEndpoints;
import app.network.ResponseCache;
import app.network.ResponseHandler;
import app.network.VolleyHelper;
import app.player.MediaCounters;
import app.player.PlayerController;
import app.utils.AppExecutors;
import app.sheets.OptionSheet;
import app.sheets.SheetOption;
import app.sheets.SheetLayout;
import toasts.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import net.valbevik.app.models.Artist;
import net.valbevik.app.models.CircleItem;
import net.valbevik.app.models.Home;
import net.valbevik.app.models.Media;
import net.valbevik.app.ui.components.LayoutParamsFactory;
import net.valbevik.app.viewModels.HomeViewModel;
import net.valbevik.utils.EndlessScrollListener;

import org.json.JSONObject;

import xyz.musicgram.app.R;

public class HomeFragment extends BaseFragment {

    /// UI fields
    //==========================================================================
    private Context context;
    /**
     * Bound in setupViews, which returns early without a context, so every method that touches
     * these views relies on setupViews having run.
     */
    AVLoadingIndicatorView loadingIndicator;
    FrameLayout emptyLayout;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefresh;

    // Recycle view
    //===========================================================================
    HomePostAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * Backs the adapter: the six fixed rows from buildItems come first, then posts appended page
     * by page, and a native ad row may be inserted at index 3; rows differ in type, hence Object.
     */
    ArrayList<Object> items = new ArrayList<>();
    /**
     * Holds only the most recently loaded page; updateEmptyState decides visibility from its
     * homes, and the scroll listener needs 50 homes in it before loading more.
     */
    HomeViewModel viewModel = new HomeViewModel();
    /**
     * Chooses which error layout updateEmptyState inflates, by comparing it with the localized
     * error strings.
     */
    String errorMessage;
    /**
     * Number of the next page to load; appendHomes increments it, so it is 2 once the first page
     * arrives, and onViewCreated treats 1 as nothing loaded yet.
     */
    int page = 1;

    // Data fields
    //===========================================================================
    Boolean noMoreHomes = false;
    /**
     * Set by the scroll listener before a load-more and cleared only by onRefresh; while set,
     * appendHomes skips updateEmptyState.
     */
    Boolean loadingMore = false;
    /**
     * Guards against overlapping page loads; set by the scroll listener and cleared when a cache
     * hit, a fetch success, a fetch error or the offline branch finishes.
     */
    Boolean pageLoading = false;

    // Listeners
    //===========================================================================
    HomePostAdapter.HomeActionListener actionListener = this::handleHomeAction;
    /**
     * Method references bound when the fragment is constructed and handed to the adapter in
     * setupViews.
     */
    HomeAdapter.ItemSelectListener sectionListener = this::onSectionClick;
    HomeAdapter.CircleSelectListener circleItemListener = this::onCircleItemClick;
    /**
     * Replaced before each permission request and called by onPermissionResult, so the most recent
     * request decides what runs on the result.
     */
    PermissionHelper.PermissionCallback permissionCallback;

    // bottom sheet
    //===========================================================================
    OptionSheet optionsSheet;
    /**
     * Shared by both sheets and cleared before each fill, so a selected index matches the order
     * the options were added.
     */
    List<SheetOption> sheetItems = new ArrayList<>();

    /**
     * Registered in a field initializer because the Activity Result API requires registration
     * before the fragment is started.
     */
    ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), this::onPermissionResult);
    /**
     * Records how many fixed rows buildItems adds ahead of the posts: six.
     */
    int suggestedCount = 0;

    // Constructor
    //===========================================================================
    public HomeFragment() {
    }

    /**
     * Rows that are not Home posts, such as headers, horizontal lists, spacers and ads, are
     * ignored; Like, Bookmark and AddToPlayList fall to the default branch, which first requires a
     * login, and any other action does nothing after that check.
     */
    private void handleHomeAction(HomePostAdapter.HomeAction action, int position) {
        if (!(adapter.getItems().get(position) instanceof Home)) return;
        Home item = (Home) items.get(position);

        switch (action) {
            case Artist:
                openArtist(item);
                break;

            case Comment:
                openComments(item);
                break;

            case More:
                showMoreSheet(item);
                break;

            case Share:
                shareHome(item);
                break;

            case Download:
                downloadMedia(item);
                break;

            case Play:
                playHome(item);
                break;

            default:
                // The remaining actions need a logged-in user
                if (!SessionManager.getInstance().isLoggedIn()) {
                    SessionManager.getInstance().showLoginPrompt(context, true);
                    return;
                }
                switch (action) {
                    case Like:
                        toggleLike(item);
                        break;
                    case Bookmark:
                        toggleBookmark(item);
                        break;
                    case AddToPlayList:
                        addToPlaylist(item);
                        break;
                }
                break;
        }
    }

    /**
     * typeIndex is a MediaListType ordinal, as buildItems stores it in header rows; an
     * out-of-range value would throw from values()[typeIndex].
     */
    private void onSectionClick(int index, int typeIndex, String title) {
        MediaListFragment fragment = MediaListFragment.newUserInstance(true, MediaListFragment.MediaListType.values()[typeIndex], "");
        openFragmentWithTitle(fragment, title);
    }

    /**
     * Only Media circle items open the player; every other type is ignored.
     */
    private void onCircleItemClick(CircleItem selected) {
        if (selected.getType() == HomeAdapter.ContentType.Media)
            openFragmentWithTitle(PlayerFragment.newInstance(selected.getId()), Localization.localize(selected.getText()));
    }

    /**
     * Forwards the grant result to whichever callback downloadMedia stored last.
     */
    private void onPermissionResult(Boolean permissionResult) {
        permissionCallback.onResult(permissionResult);
    }

    /**
     * Retries the current page number, so the cache is checked again before the network.
     */
    private void onRetryClick(View v) {
        loadCachedPage();
    }

    /**
     * A positive result is stored as the item's like value and the list is redrawn; zero or a
     * negative result leaves the item unchanged, and the cast keeps only the low 32 bits.
     */
    private void onLikeChanged(Home item, long result) {
        if (result > 0) {
            item.setLike((int) result);
            adapter.notifyDataSetChanged();
        }
    }

    private static void onPlayRegistered(long result) {
        // The play count result is not used
    }

    /**
     * Inserts the ad at index 3, after the first header, horizontal list and spacer and before the
     * second header; buildItems has already added those rows. The adapter may still be null if the
     * ad arrives before setupViews creates it.
     */
    private void onNativeAdLoaded(AdItem ad) {
        if (ad == null) {
            Log.e("sampleapphf", "HomeFragment > loadNative > getItem  > initItems >ad null");
            return;
        }

        HomeAdapter.HomeItem adItem = new HomeAdapter.HomeItem(HomeAdapter.RowViewType.ADMOB_NATIVE, "", ad);
        items.add(3, adItem);
        if (this.adapter != null)
            this.adapter.notifyDataSetChanged();
        Log.i("sampleapphf", "HomeFragment > loadNative > getItem  > initItems > get for home: ");
    }

    /**
     * Bridges the sheet's Kotlin-style callback to onSheetItemSelected, returning null as the Unit
     * result.
     */
    private Unit onSheetItemClick(Home item, Integer selectedIndex, SheetOption selected) {
        onSheetItemSelected(selectedIndex, item);
        return null;
    }

    private static Unit onSheetDismissed(OptionSheet sheet) {
        return null;
    }

    /**
     * Maps the sheet index to a quality: 0 gives 64, 1 gives 128, any other index gives 320, so
     * picking the second row downloads at 128. The same numbers are used for video, whose rows
     * show 480p, 720p and 1080p.
     */
    private Unit downloadWithQuality(Home item, Integer selectedIndex, SheetOption option) {
        int quality;

        if (selectedIndex == 0)
            quality = 64;
        else if (selectedIndex == 1)
            quality = 128;
        else
            quality = 320;

        Media targetMedia = toMedia(item);
        DownloadManager manager = new DownloadManager(context);
        manager.download(targetMedia, quality);
        // The media goes into the download store only after the counter service confirms the
        // download with a positive result.
        MediaCounters.getInstance().registerDownload(item.getMediaId(), result -> onDownloadRegistered(targetMedia, result));

        return null;
    }

    private static void onDownloadRegistered(Media targetMedia, long result) {
        if (result > 0)
            DownloadStore.getInstance().saveMedia(targetMedia);
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the helpers; setupViews, updateEmptyState and the saveMusic callbacks return
        // early while it is null.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMenuVisibility(true);
    }

    private void openArtist(Home item) {
        // The artist image is passed for both image arguments.
        Artist artist = new Artist(item.getArtistId(), item.getArtistName(), item.getArtistImage(), item.getArtistImage());
        ArtistPageFragment fragment = ArtistPageFragment.newInstance(artist);
        openFragmentWithTitle(fragment, Localization.localize(artist.getName()));
    }

    private void openComments(Home item) {
        int id = item.getMediaId();
        String name = item.getName();
        String owner = item.getArtistName();
        // Title is the localized media name followed by the localized "comments" string.
        String title = Localization.localize(name) + " " + Localization.getString(R.string.comments);
        CommentsFragment fragment = CommentsFragment.newInstance(id, name, owner);
        openFragmentWithTitle(fragment, title);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        setupMenu(menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    /**
     * Returns true for every item, so each menu selection counts as handled here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);

        // page 1 means no page has been appended yet, so loading starts; otherwise a re-created
        // view reuses the existing items and only restores visibility, redraws and hides the
        // indicator.
        if (this.page == 1)
            loadCachedPage();
        else {
            updateEmptyState();
            this.adapter.notifyDataSetChanged();
            this.loadingIndicator.hide();
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void showMoreSheet(Home item) {
        // A new sheet is built on each tap; its five options follow the order that
        // onSheetItemSelected relies on.
        optionsSheet = new OptionSheet();

        sheetItems.clear();
        sheetItems.add(new SheetOption(Objects.requireNonNull(context.getDrawable(R.drawable.ic_outline_lock)), Localization.getString(R.string.locked_in_my_profile)));
        sheetItems.add(new SheetOption(Objects.requireNonNull(context.getDrawable(R.drawable.ic_outline_text_snippet)), Localization.getString(R.string.see_lyric)));
        sheetItems.add(new SheetOption(Objects.requireNonNull(context.getDrawable(R.drawable.ic_add_to_playlist)), Localization.getString(R.string.add_to_playlist)));
        sheetItems.add(new SheetOption(Objects.requireNonNull(context.getDrawable(R.drawable.ic_outline_share)), Localization.getString(R.string.share)));
        sheetItems.add(new SheetOption(Objects.requireNonNull(context.getDrawable(R.drawable.ic_outline_cloud_download)), Localization.getString(R.string.download)));

        optionsSheet.setItems(sheetItems);
        optionsSheet.setLayout(SheetLayout.LIST);
        optionsSheet.setSelectable(false);
        // The sheet is not selectable, so a tap on a row fires this action at once with that row's
        // index.
        optionsSheet.setAction("SELECT", (selectedIndex, option) -> onSheetItemClick(item, selectedIndex, option));
        optionsSheet.setTitle(Localization.localize(item.getName()));
        optionsSheet.show(context, null, sheet -> onSheetDismissed(sheet));
    }

    // The index follows the order of the items in showMoreSheet
    private void onSheetItemSelected(int index, Home item) {
        if (index == 0) {
            saveMusic(item.getMediaId());
        } else if (index == 1) {
            // A null or empty lyric shows a toast instead of opening the text screen.
            if (item.getLyric() == null || item.getLyric().isEmpty())
                Toast.makeText(context, "Lyric is empty!", Toast.LENGTH_SHORT).show();
            else
                openFragmentWithTitle(SimpleTextFragment.newInstance(item.getLyric()), Localization.localize(item.getName()));
        } else if (index == 2)
            addToPlaylist(item);
        else if (index == 3)
            shareHome(item);
        else if (index == 4)
            downloadMedia(item);
    }

    /**
     * Requires a login; the outcome is handled in onAddToPlaylistResult.
     */
    private void addToPlaylist(Home item) {
        if (!SessionManager.getInstance().isLoggedIn()) {
            SessionManager.getInstance().showLoginPrompt(context, true);
            return;
        }
        PlaylistDialogs.getInstance().showAddToPlaylist(context, toMedia(item), this::onAddToPlaylistResult);
    }

    /**
     * Bookmarks are kept only in the local bookmark store. No server call is made here.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void toggleBookmark(Home item) {
        Media media = toMedia(item);
        BookmarkStore bookmarkStore = BookmarkStore.getInstance();

        // The toggle is keyed by media id, and the whole list is redrawn after the change.
        if (bookmarkStore.hasMedia(media.getId()))
            bookmarkStore.deleteMedia(media.getId());
        else
            bookmarkStore.saveMedia(media);
        this.adapter.notifyDataSetChanged();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void downloadMedia(Home item) {
        if (!SessionManager.getInstance().isLoggedIn()) {
            SessionManager.getInstance().showLoginPrompt(context, true);
            return;
        }

        permissionCallback = (granted) -> showDownloadSheet(item, granted);
        permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }

    /**
     * The local like store changes and the list redraws at once, before the server call;
     * onLikeChanged then applies the returned count.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void toggleLike(Home item) {
        Media media = toMedia(item);
        LikeStore likeStore = LikeStore.getInstance();

        if (likeStore.hasMedia(item.getMediaId())) {
            likeStore.deleteMedia(media.getId());
            this.adapter.notifyDataSetChanged();

            MediaCounters.getInstance().unlike(item.getMediaId(), (result) -> onLikeChanged(item, result));

        } else {
            likeStore.saveMedia(media);
            this.adapter.notifyDataSetChanged();

            MediaCounters.getInstance().like(item.getMediaId(), (result) -> onLikeChanged(item, result));

        }
    }

    private void playHome(Home item) {
        Media media = toMedia(item);

        // Starts playback with the "home" source tag; the full player screen opens only when the
        // big-player preference is set, and the play is then registered with the counters.
        PlayerController.getInstance().play(context, media, "home");

        if (Preferences.isShowPlayer(Preferences.PlayerSize.BIG)) {
            openFragmentWithTitle(PlayerFragment.newInstance(), Localization.localize(item.getName()));
        }

        MediaCounters.getInstance().registerPlay(item.getMediaId(), HomeFragment::onPlayRegistered);
    }

    /**
     * Without a login only a warning is shown; otherwise the media id is appended to the lock URL,
     * so id 42 posts to MEDIA_LOCK_URL + "42".
     */
    private void saveMusic(int id) {
        if (!SessionManager.getInstance().isLoggedIn()) {
            ToastUtils.warning(context, "Login for this usage!").show();
            return;
        }

        String url = ApiEndpoints.MEDIA_LOCK_URL + id;
        VolleyHelper.getInstance().requestWithoutBody(VolleyHelper.METHOD_POST, url, new ResponseHandler<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // The reply may arrive after the fragment loses its context, so both callbacks
                // return early when it is null.
                if (context == null)
                    return;
                ToastUtils.info(context, "Music locked successfully.").show();
            }

            @Override
            public void onError(ErrorType type, JSONObject errorBody) {
                if (context == null)
                    return;
                ToastUtils.info(context, "Error on save this music.").show();
            }
        });
    }

    private void shareHome(Home item) {
        String format = "Name:%s:%s\n\nInformation:%s\n\nLyric:%s\n\nLink:%s";
        // The text carries artist, name, info, lyric and the store link; a null info or lyric
        // prints as "null" through String.format.
        String text = String.format(format, Localization.localize(item.getArtistName()), Localization.localize(item.getName()), item.getInfo(), item.getLyric(), "https://play.google.com/store/apps/details?id=com.example.sampleapp");

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.setType("text/plain");

        // A chooser is shown so the user picks the receiving app.
        Intent shareIntent = Intent.createChooser(sendIntent, null);
        startActivity(shareIntent);
    }

    /**
     * Builds the Media the player, stores and dialogs need: the photo serves as both cover and
     * thumb, duration is fixed at "03:00", and the later setName wins, so the name is the item's
     * name, not its info.
     */
    private Media toMedia(Home item) {
        Media media = new Media();
        media.setLink(item.getMediaUrl());
        media.setCover(item.getPhoto());
        media.setThumb(item.getPhoto());
        media.setArtist(item.getArtistName());
        media.setName(item.getInfo());
        media.setDuration("03:00");
        media.setName(item.getName());
        media.setId(item.getMediaId());
        media.setArtistId(item.getArtistId());
        media.setType(item.getType());
        return media;
    }

    @SuppressLint("NotifyDataSetChanged")
    private void appendHomes(HomeViewModel viewModel) {
        // page advances even when the page arrives from the cache, and viewModel is updated before
        // updateEmptyState so visibility reflects the new page.
        this.page++;
        this.viewModel.set(viewModel);

        if(!this.loadingMore)
            updateEmptyState();

        items.addAll(viewModel.getHomes());
        this.adapter.notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    private void buildItems() {
        // Returns at once if any rows exist, so the fixed rows are added only to an empty list,
        // for example after onRefresh clears it.
        if (this.items.size() != 0)
            return;
        HomeAdapter.SectionStyle headerStyle = new HomeAdapter.SectionStyle(0, 0, 0.0F, 0, 18);
        HomeAdapter.SectionStyle listStyle = new HomeAdapter.SectionStyle(135, 135, 20.0F, 30, 15);

        items.add(new HomeAdapter.HomeItem(HomeAdapter.RowViewType.HEADER_CELL,
                Localization.getString(R.string.suggested_tracks),
                null,
                headerStyle,
                MediaListFragment.MediaListType.SUGGESTED_SOUNDS.ordinal()));

        items.add(new HomeAdapter.HomeItem(HomeAdapter.RowViewType.HORIZONTAL_LIST,
                "HORIZONTAL_LIST",
                this.viewModel.getSuggestedSounds(),
                listStyle));

        items.add(new HomeAdapter.HomeItem(HomeAdapter.RowViewType.EMPTY_CELL, "", null));

        items.add(new HomeAdapter.HomeItem(HomeAdapter.RowViewType.HEADER_CELL,
                Localization.getString(R.string.suggested_videos),
                null,
                headerStyle,
                MediaListFragment.MediaListType.SUGGESTED_SOUNDS.ordinal()));

        items.add(new HomeAdapter.HomeItem(HomeAdapter.RowViewType.HORIZONTAL_LIST,
                "HORIZONTAL_LIST",
                this.viewModel.getSuggestedVideos(),
                listStyle));

        items.add(new HomeAdapter.HomeItem(HomeAdapter.RowViewType.EMPTY_CELL, "", null));
        // Taken before the ad request, so it counts only the six fixed rows.
        suggestedCount = items.size();
        // An exception from the ad request is logged, so a failing ad does not stop the feed.
        try {
            AdManager.getInstance().loadNativeAd("home_row", this::onNativeAdLoaded);
        } catch (Exception e) {
            Log.e("sampleapphf", "initItems: load native admob", e);
        }

    }

    private void setupViews(View v) {
        if (this.context == null)
            return;
        loadingIndicator = v.findViewById(R.id.busyIndicator);
        emptyLayout = v.findViewById(R.id.fl_empty);
        // The RecyclerView is created in code, hidden until updateEmptyState shows it, and then
        // added to the swipe layout.
        recyclerView = new RecyclerView(this.context);

        recyclerView.setVerticalScrollBarEnabled(true);
        recyclerView.setHorizontalScrollBarEnabled(false);
        recyclerView.setVisibility(View.GONE);
        layoutManager = new LinearLayoutManager(this.context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        swipeRefresh = v.findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(this::onRefresh);

        swipeRefresh.addView(recyclerView, LayoutParamsFactory.create(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP));

        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // The listener's own page and count arguments are unused; more loads only when the
                // end has not been reached, the last page held at least 50 homes and no load is in
                // flight, and the fragment's page field picks the page.
                if (!noMoreHomes && viewModel.getHomes().size() >= 50 && !pageLoading) {
                    pageLoading = true;
                    // A zero delay defers the load to a later pass of the main thread's queue,
                    // after the scroll callback returns.
                    new Handler().postDelayed(() -> {
                        loadingMore = true;
                        loadCachedPage();
                    }, 0);
                }
            }
        });

        // Runs before the adapter is built, so the adapter starts with the fixed rows in the
        // shared list.
        buildItems();

        this.adapter = new HomePostAdapter(this.context, items,
                circleItemListener,
                actionListener,
                sectionListener);

        this.recyclerView.setAdapter(this.adapter);
        // Nested scrolling is turned off for the list inside the swipe layout.
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
    }

    /**
     * Success shows a confirmation toast; error -1 opens the create-playlist screen; any other
     * error shows an error toast.
     */
    private void onAddToPlaylistResult(boolean result, int error) {
        Toast toast;
        if (result) {
            toast = ToastUtils.info(context, getString(R.string.media_added_message));
            toast.show();
            return;
        } else {
            if (error == -1) {
                openFragment(CreatePlaylistFragment.newInstance());
                return;
            }
            toast = ToastUtils.error(context, "Error in add the playlist.");
        }
        toast.show();
    }

    private void showDownloadSheet(Home item, boolean granted) {
        // A refused permission shows a warning and no sheet.
        if (!granted) {
            ToastUtils.warning(context, "Access is denied.").show();
            return;
        }

        optionsSheet = new OptionSheet();

        sheetItems.clear();
        // Any type other than Sound counts as video, which switches the labels from 64, 128 and
        // 320 kb to 480p, 720p and 1080p.
        boolean isVideo = item.getType() != Media.MediaType.Sound;

        sheetItems.add(new SheetOption(Objects.requireNonNull(context.getDrawable(R.drawable.ic_outline_cloud_download)), Localization.getString(isVideo ? R.string.p480 : R.string.q64kb)));
        sheetItems.add(new SheetOption(Objects.requireNonNull(context.getDrawable(R.drawable.ic_outline_cloud_download)), Localization.getString(isVideo ? R.string.p720 : R.string.q128kb)));
        sheetItems.add(new SheetOption(Objects.requireNonNull(context.getDrawable(R.drawable.ic_outline_cloud_download)), Localization.getString(isVideo ? R.string.p1080 : R.string.q320kb)));

        optionsSheet.setItems(sheetItems);
        optionsSheet.setLayout(SheetLayout.LIST);
        // This sheet is selectable, so the row index reaches downloadWithQuality when the Download
        // action is pressed.
        optionsSheet.setSelectable(true);
        optionsSheet.setAction(Localization.getString(R.string.download), (selectedIndex, option) -> downloadWithQuality(item, selectedIndex, option));
        optionsSheet.setTitle(Localization.getString(R.string.downloadQuality));
        optionsSheet.show(context, null, sheet -> onSheetDismissed(sheet));
    }

    /**
     * The page and the paging flags are reset before the key is built, so a refresh always uses
     * "home_1" and pages on afterwards. It calls fetchPage directly, so the cache is skipped and
     * the network is hit.
     */
    private void onRefresh() {
        page = 1;
        noMoreHomes = false;
        pageLoading = false;
        loadingMore = false;
        viewModel = new HomeViewModel();
        // The items are cleared and rebuilt, so the fixed rows come back and a new ad is requested
        // before page 1 is fetched again.
        items.clear();
        buildItems();

        swipeRefresh.setRefreshing(true);
        String key = "home_" + page;
        fetchPage(key);
    }

    private void loadCachedPage() {
        // Page 3, for example, uses the key "home_3"; whether it hit or missed is settled in
        // onCacheLoaded.
        String key = "home_" + page;
        ResponseCache.getInstance().get(key, (ResponseCache.ResponseListener<HomeViewModel>) result -> onCacheLoaded(key, result));
    }

    private void onCacheLoaded(String key, HomeViewModel response) {
        // A hit appends at once; a miss fetches with the same key, so the network reply is cached
        // under it.
        if (response != null) {
            appendHomes(response);
            loadingIndicator.hide();
            pageLoading = false;
        } else {
            fetchPage(key);
        }
    }

    private void fetchPage(String key) {
        // Every outcome below hides the indicator, clears pageLoading and posts stopRefreshing to
        // the UI thread, so one load can never block later ones.
        if (isNetworkAvailable()) {
            loadingIndicator.smoothToShow();
            String url = ApiEndpoints.HOME_URL + "?page=" + page;

            VolleyHelper.getInstance(this.context).get(url, new ResponseHandler<HomeViewModel>() {
                @Override
                public void onSuccess(HomeViewModel response) {
                    Log.i("sampleapphf", "onSuccess: " + new Gson().toJson(response));
                    // An empty page sets noMoreHomes, which stops any further load-more
                    // requests.
                    if (response.getHomes().size() == 0) {
                        errorMessage = getString(R.string.err_no_artist_found);
                        noMoreHomes = true;
                        updateEmptyState();
                    } else
                        appendHomes(response);

                    // The reply is cached under the page key for 60 minutes.
                    ResponseCache.getInstance().put(key, Calendar.MINUTE, 60, response);
                    loadingIndicator.hide();
                    pageLoading = false;
                    AppExecutors.runOnUiThread(() -> stopRefreshing());
                }

                @Override
                public void onError(ErrorType type, JSONObject errorBody) {
                    errorMessage = getString(R.string.err_server);
                    updateEmptyState();
                    loadingIndicator.hide();
                    pageLoading = false;
                    AppExecutors.runOnUiThread(() -> stopRefreshing());
                }
            });
        } else {
            // Without a network no request is made; the offline message selects the internet error
            // layout.
            errorMessage = getString(R.string.err_internet_not_conn);
            updateEmptyState();
            loadingIndicator.hide();
            pageLoading = false;
            AppExecutors.runOnUiThread(() -> stopRefreshing());
        }
    }

    private void stopRefreshing() {
        swipeRefresh.setRefreshing(false);
    }

    /**
     * Shows the list when the latest page has homes; otherwise it shows the empty layout with an
     * error view picked by errorMessage, whose retry button reloads the current page.
     */
    public void updateEmptyState() {
        if (context == null)
            return;
        try {
            if (viewModel.getHomes().size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                return;
            }

            recyclerView.setVisibility(View.GONE);

            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View addView = null;

            // Matches the no-data message; a message matching none of the three strings leaves the
            // empty layout blank.
            boolean isNotRegistered = errorMessage.equals(getString(R.string.err_no_artist_found));
            if (isNotRegistered)
                addView = inflater.inflate(R.layout.layout_err_nodata, null);
            else if (errorMessage.equals(getString(R.string.err_internet_not_conn)))
                addView = inflater.inflate(R.layout.layout_err_internet, null);
            else if (errorMessage.equals(getString(R.string.err_server)))
                addView = inflater.inflate(R.layout.layout_err_server, null);

            if (addView == null)
                return;

            TextView textView = addView.findViewById(R.id.txtErrorMessage);
            textView.setText(this.errorMessage);
            addView.findViewById(R.id.btnTry).setOnClickListener(this::onRetryClick);
            emptyLayout.addView(addView);
        } catch (Exception e) {
            // Any exception, including one from a missing view, is logged and the current
            // visibility is left as it stands.
            Log.e("sampleapphf", "setEmpty: ", e);
        }
    }

}
