/*
 * A fragment that shows media items as a list or a three-column grid, filled from a source chosen
 * by a list type passed in its arguments. Bookmarked, liked and downloaded items come from local
 * stores, most other types come as numbered pages from the server, and the two MINE types first
 * try a response cache. The factory methods pack the arguments, onCreate unpacks them, and
 * onCreateView builds the views and starts the first load. The paging fields are shared by the
 * scroll listener, loadMedia, fetchMedia and appendMedia. A tap plays an item, toggles its
 * selection, or opens a per-item options sheet, and a long press enters a selection mode with bulk
 * actions in the menu.
 */
package app.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import com.wang.avi.AVLoadingIndicatorView;

import app.adapters.MediaAdapter;
import app.common.Constants;
import app.common.ItemTypes;
import app.common.Localization;
import app.common.Preferences;
import app.data.LikeStore;
import app.data.SessionManager;
import app.data.BookmarkStore;
import app.data.DownloadStore;
import app.network.ApiEndpoints;
import app.network.ResponseCache;
import app.network.ResponseHandler;
import app.network.VolleyHelper;

import kotlin.Unit;

import app.playlists.PlaylistDialogs;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import net.valbevik.app.models.ItemMyPlayList;
import net.valbevik.app.models.Media;
import net.valbevik.app.ui.components.AlbumGridView;
import net.valbevik.app.ui.components.LayoutParamsFactory;
import net.valbevik.utils.AppConfig;
import net.valbevik.utils.EndlessScrollListener;

import org.json.JSONObject;

import app.sheets.OptionSheet;
import app.sheets.SheetOption;
import app.sheets.SheetLayout;

import app.player.MediaCounters;
import app.player.PlayerController;
import app.utils.AppExecutors;
import app.download.DownloadManager;
import toasts.ToastUtils;
import app.events.NotificationCenter;

import xyz.musicgram.app.R;

/**
 * Uses optionsMenu, selectedItems, toggleSelection, openFragment, updateTitle and
 * isNetworkAvailable, which this class does not declare and so gets from BaseFragment.
 */
public class MediaListFragment extends BaseFragment {
   FrameLayout emptyView;
   MediaAdapter adapter;
   GridLayoutManager layoutManager;
   AVLoadingIndicatorView loadingIndicator;

   /**
    * The adapter is built with this same list, so every change to it must be followed by an
    * adapter notify call. While a page is loading, a null entry at the end stands for the loading
    * row.
    */
   ArrayList<Media> mediaList;

   private int mediaId;
   SearchView searchView;
   String errorMessage;
   private MediaListType type;
   /**
    * Only read here: it is the play-queue key prefix in onItemClick, and appendMedia compares it
    * with AppConfig.defaultToken.
    */
   String filter = "all";
   private boolean gridShow;

   /**
    * The next server page to ask for. It starts at 1, and appendMedia adds one after each page it
    * appends.
    */
   int page = 1;
   /**
    * Set when the server answers with an empty page, which stops onLoadMore from asking for more.
    */
   Boolean endReached = false;
   /**
    * Set by the scroll listener before a later page is requested. loadMedia then removes the
    * placeholder row, and refreshList leaves the empty state alone.
    */
   Boolean loadingMore = false;
   /**
    * Set in onLoadMore and cleared on each completion path of a request, so only one page request
    * runs at a time.
    */
   Boolean requesting = false;
   protected boolean initMenu;
   AlbumGridView recyclerView;

   /**
    * Refilled on each download, so the quality sheet never shows rows left over from an earlier
    * item.
    */
   List<SheetOption> qualityOptions = new ArrayList<>();
   OptionSheet qualityDialog;
   /**
    * Shortcut with no user id and the one-column list layout.
    */
   public static MediaListFragment newInstance(int id, boolean initMenu, MediaListType type) {
      return newInstanceWithOptions(id, initMenu, type, null, false);
   }

   /**
    * The type is stored by its ordinal, so reordering MediaListType would change which type
    * existing arguments refer to.
    */
   public static MediaListFragment newInstanceWithOptions(final int id, boolean initMenu, final MediaListType type, String userId, boolean gridShow) {
      MediaListFragment fragment = new MediaListFragment();
      Bundle bundle = new Bundle();
      bundle.putInt("id", id);
      bundle.putBoolean("init_menu", initMenu);
      bundle.putInt("type", type.ordinal());
      bundle.putBoolean("grid_show", gridShow);
      bundle.putString("USER_ID", userId);
      fragment.setArguments(bundle);
      return fragment;
   }

   private String userId;
   /**
    * User lists use id 0. loadMedia sends them straight to the network, with the user id added to
    * the URL.
    */
   public static MediaListFragment newUserInstance(boolean initMenu, final MediaListType type, final String userId) {
      return newInstanceWithOptions(0, initMenu, type, userId, false);
   }

   @SuppressLint("NotifyDataSetChanged")
   private void refreshList() {

      if (mediaList.size() == 0) {
         errorMessage = Localization.getString(R.string.err_no_songs_found);
      }
      if (!loadingMore) {
         showEmptyState();
      }

      adapter.notifyDataSetChanged();
   }

   @Override
   public void onAttach(Context c) {
      super.onAttach(c);
      this.context = c;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      searchView = new SearchView(context);
      mediaList = new ArrayList<>();

      if (getArguments() != null) {
         mediaId = getArguments().getInt("id");
         // An ordinal outside the enum's range throws ArrayIndexOutOfBoundsException here.
         type = MediaListType.values()[getArguments().getInt("type")];
         gridShow = getArguments().getBoolean("grid_show");
         initMenu = getArguments().getBoolean("init_menu");
         userId = getArguments().getString("USER_ID");
         // Without init_menu, the fragment adds no menu, and setupViews adds no long-press
         // selection.
         setHasOptionsMenu(initMenu);
      }
   }

   public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      super.setupMenu(menu);
      addBackItem(menu);
   }

   /**
    * Replaces the menu with the selection actions, using ids 10 close, 11 favorites, 12 playlist
    * and 13 download, which onOptionsItemSelected maps back. Download is left out for DOWNLOADED
    * lists and favorites for BOOKMARK lists. With no menu yet, it returns before selection mode is
    * switched on.
    */
   private void buildOptionsMenu() {
      if (optionsMenu == null) {
         return;
      }
      optionsMenu.clear();
      if (type != MediaListType.DOWNLOADED) {
         MenuItem item = optionsMenu.add(1, 13, 1, "download");
         item.setIcon(R.drawable.ic_outline_cloud_download);
         item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
         Objects.requireNonNull(item.getIcon()).setColorFilter(getResources().getColor(R.color.icons), PorterDuff.Mode.SRC_IN);
      }
      if (type != MediaListType.BOOKMARK) {
         MenuItem item = optionsMenu.add(1, 11, 1, "fav");
         item.setIcon(R.drawable.ic_fav);
         item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
         Objects.requireNonNull(item.getIcon()).setColorFilter(getResources().getColor(R.color.icons), PorterDuff.Mode.SRC_IN);
      }
      MenuItem item = optionsMenu.add(1, 12, 1, "play list");
      item.setIcon(R.drawable.ic_add_to_playlist);
      item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
      Objects.requireNonNull(item.getIcon()).setColorFilter(getResources().getColor(R.color.icons), PorterDuff.Mode.SRC_IN);

      item = optionsMenu.add(1, 10, 1, "close");
      item.setIcon(R.drawable.ic_remove);
      item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
      Objects.requireNonNull(item.getIcon())
              .setColorFilter(getResources().getColor(R.color.icons), PorterDuff.Mode.SRC_IN);
      onSelectionModeChanged(true);
   }

   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View root = inflater.inflate(R.layout.fragment_media, container, false);
      // setupViews must come first, because every load path touches the adapter, the loading
      // indicator or the empty view it creates.
      setupViews(root);
      loadIfEmpty();
      return root;
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Cancels pending requests carrying the same tag fetchMedia uses, so responses don't arrive
      // for a destroyed fragment.
      VolleyHelper.getInstance().cancel("musicgramfsong");
   }

   /**
    * The ids match those given in buildOptionsMenu. Every item, handled or not, still goes on to
    * the base class.
    */
   public boolean onOptionsItemSelected(MenuItem item) {
      if (item.getItemId() == 10) {
         clearSelection();
      } else if (item.getItemId() == 12) {
         addSelectedToPlaylist();
      } else if (item.getItemId() == 11) {
         addSelectedToFavorites();
      } else if (item.getItemId() == 13) {
         downloadSelected();
      }
      return super.onOptionsItemSelected(item);

   }

   @Override
   public void onStart() {
      super.onStart();
   }

   @Override
   public void onStop() {
      super.onStop();
   }

   /**
    * onPreExecute hides both views and shows the spinner on the main thread. The file check runs
    * in the background, and onPostExecute redraws only while an activity is still attached.
    */
   public class LocalFilesCheckTask extends AsyncTask<Void, Void, String> {
      @Override
      protected String doInBackground(Void... params) {
         return syncLocalFiles();
      }

      @Override
      protected void onPostExecute(String result) {
         // syncLocalFiles returns "ok" on every path, so this branch runs whenever the task
         // completes.
         if (result.equals("ok")) {
            if (getActivity() != null) {
               refreshList();
               loadingIndicator.hide();
            }

         }
      }

      @Override
      protected void onPreExecute() {
         emptyView.setVisibility(View.GONE);
         recyclerView.setVisibility(View.GONE);
         loadingIndicator.show();
         super.onPreExecute();
      }
   }

   private void setupViews(View root) {
      RelativeLayout relativeLayout = root.findViewById(R.id.relativeLayout);
      downloader = new DownloadManager(context);

      this.emptyView = root.findViewById(R.id.fl_empty);

      this.loadingIndicator = root.findViewById(R.id.busyIndicator);
      loadingIndicator.hide();
      recyclerView = new AlbumGridView(context);
      // Three columns in grid mode, one column otherwise.
      layoutManager = new GridLayoutManager(getActivity(), this.gridShow ? 3 : 1);
      recyclerView.setLayoutManager(layoutManager);
      recyclerView.setItemAnimator(new DefaultItemAnimator());

      recyclerView.setHasFixedSize(true);
      relativeLayout.addView(this.recyclerView, LayoutParamsFactory.create(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP));
      // RELATED lists get no endless-scroll listener, so they only ever show their first page.
      if (this.type != MediaListType.RELATED) {
         recyclerView.addOnScrollListener(new EndlessScrollListener(this.layoutManager) {

            @Override
            public void onLoadMore(int page, int totalItemsCount) {
               // Paging only starts once a full first page has been loaded
               if (endReached || mediaList.size() < 50 || requesting) {
                  return;
               }

               // Set before the post, so further scroll callbacks return early until the request
               // finishes.
               requesting = true;
               // Placeholder item for the loading row
               mediaList.add(null);
               adapter.notifyItemInserted(mediaList.size());

                     // Runs the load on a later turn of the main thread's message queue rather
                     // than inside the scroll callback.
                     new Handler().postDelayed(() -> {
                            loadNextPage();
                     }, 0);
            }

            private void loadNextPage() {
               loadingMore = true;
               loadMedia();
            }
         });
      }
      // The touch x is passed on so that onItemClick can treat taps near the right edge
      // differently.
      recyclerView.setOnItemClickListener((childView, position, touchX, touchY) -> onItemClick(childView, position, touchX, touchY));

      if (this.initMenu) {
         recyclerView.setOnItemLongClickListener((childView, position) -> onItemLongClick(childView, position));
      }
      // Items in the user's own songs or videos are shown by the adapter in its "mine" mode.
      boolean mine = type == MediaListType.MINE_SONGS || type == MediaListType.MINE_VIDEOS;

      this.adapter = new MediaAdapter(getActivity(), mediaList, null, "online", gridShow, mine);
      recyclerView.setAdapter(this.adapter);
   }

   @SuppressLint("UseCompatLoadingForDrawables")
   private void showMediaOptions(final Media media) {
      OptionSheet sheet = new OptionSheet();
      List<SheetOption> options = new ArrayList<>();
      options.add(new SheetOption(Objects.requireNonNull(context.getDrawable(R.drawable.ic_add_to_playlist)), Localization.getString(R.string.add_to_playlist)));
      options.add(new SheetOption(Objects.requireNonNull(context.getDrawable(R.drawable.ic_baseline_add_to_queue)), Localization.getString(R.string.add_to_queue)));
      options.add(new SheetOption(Objects.requireNonNull(context.getDrawable(R.drawable.ic_outline_cloud_download)), Localization.getString(R.string.download)));
      options.add(new SheetOption(Objects.requireNonNull(context.getDrawable(R.drawable.ic_search)), Localization.getString(R.string.search_youtube)));
      options.add(new SheetOption(Objects.requireNonNull(context.getDrawable(R.drawable.ic_outline_share)), Localization.getString(R.string.share_song)));


      sheet.setItems(options);
      sheet.setLayout(SheetLayout.LIST);
      sheet.setSelectable(false);
      sheet.setAction("SELECT", (selectedIndex, option) -> onSheetItemClick(media, selectedIndex, option));
      sheet.setTitle(Localization.localize(media.getName()));
      sheet.show(context, null, (closedSheet) -> onSheetDismissed(closedSheet));
   }

   /**
    * Indexes 0 to 4 follow the sheet order: playlist, queue, download, search, share. Any other
    * index does nothing.
    */
   private void performMediaOption(Integer option, Media media) {
      if (option == 0) {
         PlaylistDialogs.getInstance().showAddToPlaylist(context, media, (success, error) -> onPlaylistAdded(success, error));
      } else if (option == 1) {
         PlayerController.getInstance().addToQueue(media);
         ToastUtils.success(context, Localization.getString(R.string.add_to_queue));
      } else if (option == 2) {
         downloadMedia(media);
      } else if (option == 3) {
         // Sends the track name as a search query to a single external app package, in a new task
         // because the start comes from a plain context.
         Intent search = new Intent("android.intent.action.SEARCH");
         search.setPackage("com.google.android.youtube");
         search.putExtra("query", media.getName());
         search.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         context.startActivity(search);
      } else if (option == 4) {
         // Shares text only, not the media file.
         shareMedia(media, true);
      }
   }

   private void addSelectedToFavorites() {
      // Saves the whole selection in one call, then leaves selection mode.
      BookmarkStore.getInstance().saveList(selectedItems);
      Toast.makeText(context, "doAddSelectedToFav", Toast.LENGTH_SHORT).show();
      clearSelection();
   }

   private void addSelectedToPlaylist() {
      // The selection is handed to the playlist screen before clearSelection empties it.
      openFragment(PlaylistFragment.newInstance(PlaylistFragment.PlaylistType.Mine, null, true, selectedItems));
      clearSelection();
   }

   @SuppressLint("UseCompatLoadingForDrawables")
   private void downloadMedia(Media media) {
      if (!SessionManager.getInstance().isLoggedIn()) {
         SessionManager.getInstance().showLoginPrompt(context, true);
         return;
      }
      permissionCallback = allow -> startDownload(media, allow);
      permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
   }

   private void downloadSelected() {
      // Records the items in the download store, then queues them all with the fragment's shared
      // downloader.
      DownloadStore.getInstance().saveList(selectedItems);
      downloader.downloadAll(selectedItems);
      clearSelection();
   }

   @SuppressLint("NotifyDataSetChanged")
   private void clearSelection() {
      onSelectionModeChanged(false);
      requireActivity().invalidateOptionsMenu();
      adapter.notifyDataSetChanged();
      selectedItems.clear();
      updateTitle();
   }

   /**
    * For example, after the first page is appended, page goes from 1 to 2, so the next request
    * asks for page 2. The player event is posted only when paging and the filter equals the
    * default token; an error while posting is only printed.
    */
   private void appendMedia(List<Media> medias) {
      this.mediaList.addAll(medias);
      if (this.loadingMore && AppConfig.defaultToken.equals(filter)) {
         try {
            NotificationCenter.getInstance().postEvent(ItemTypes.playerStateChanged, new ItemMyPlayList("", "", null));
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
      page++;
      refreshList();
   }

   /**
    * Shows a success or error toast for the add-to-playlist result.
    */
   private void onPlaylistAdded(boolean success, int error) {
      Toast toast;
      if (success) {
         toast = ToastUtils.success(context, getString(R.string.media_added_message));
      } else {
         // A failure with error -1 opens playlist creation instead of showing an error toast.
         if (error == -1) {
            openFragment(CreatePlaylistFragment.newInstance());
            return;
         }
         toast = ToastUtils.error(context, "Error in add the playlist.");
      }
      toast.show();
   }

   private void loadMedia() {
      // Removes the null loading row that onLoadMore appended, whether the cache, the network or
      // neither answers the page. This relies on that row still being the last element when a page
      // request starts.
      if (loadingMore) {
         // Drop the loading row placeholder
         mediaList.remove(mediaList.size() - 1);
         adapter.notifyItemRemoved(mediaList.size());
      }
      // User lists bypass the response cache completely.
      if (userId != null) {
         fetchMedia(null);
         return;
      }
      // Only the user's own songs and videos use the cache, keyed by page number: page 3 reads
      // "media_3". On a miss, onRemoteLoaded passes that tag on to fetchMedia.
      boolean cache = type == MediaListType.MINE_VIDEOS || type == MediaListType.MINE_SONGS;
      if (cache) {
         String tag = "media_" + page;
         ResponseCache.getInstance().get(tag, (ResponseCache.ResponseListener<List<Media>>) data -> onRemoteLoaded(tag, data));
      } else {
         fetchMedia(null);
      }
   }

   /**
    * Saves the item to the download store only when the server reports a count above zero; zero or
    * a negative count leaves the store unchanged.
    */
   private static void onDownloadRegistered(Media m, long count) {
      if (count > 0) {
         DownloadStore.getInstance().saveMedia(m);
      }
   }

   /**
    * Index 0 means 64, index 1 means 128, and any other index means 320. The same numbers are sent
    * for video items, so the 720p row sends 128. Download and server registration start together,
    * and null is the Unit value the Kotlin callback expects.
    */
   private Unit onOptionSelected(Media media, Integer selectedIndex, SheetOption option) {

      int quality = selectedIndex == 0 ? 64 : selectedIndex == 1 ? 128 : 320;

      new DownloadManager(context).download(media, quality);
      // Once the server answers the registered download with a positive count, the item is saved
      // to the download store.
      MediaCounters.getInstance().registerDownload(media.getId(),
              count -> onDownloadRegistered(media, count));
      return null;
   }

   /**
    * Closing the sheet needs no action.
    */
   private static Unit onSheetDismissed(OptionSheet sheet) {
      return null;
   }


   private void startDownload(Media media, boolean allow) {
      // When permission is denied, an info toast is shown and no sheet opens.
      if (!allow) {
         ToastUtils.info(this.context, "Access is denied.").show();
         return;
      }
      qualityDialog = new OptionSheet();

      qualityOptions.clear();

      // Any type other than Sound gets resolution labels, and Sound gets bitrate labels. The rows
      // keep the index order that onOptionSelected relies on.
      boolean hasVideo = media.getType() != Media.MediaType.Sound;
      qualityOptions.add(new SheetOption(Objects.requireNonNull(context.getDrawable(R.drawable.ic_outline_cloud_download)), Localization.getString(hasVideo ? R.string.p480 : R.string.q64kb)));
      qualityOptions.add(new SheetOption(Objects.requireNonNull(context.getDrawable(R.drawable.ic_outline_cloud_download)), Localization.getString(hasVideo ? R.string.p720 : R.string.q128kb)));
      qualityOptions.add(new SheetOption(Objects.requireNonNull(context.getDrawable(R.drawable.ic_outline_cloud_download)), Localization.getString(hasVideo ? R.string.p1080 : R.string.q320kb)));

      qualityDialog.setItems(qualityOptions);
      qualityDialog.setLayout(SheetLayout.LIST);
      // Unlike the item options sheet, this one is selectable, so a row is picked before the
      // download action runs.
      qualityDialog.setSelectable(true);
      qualityDialog.setAction(Localization.getString(R.string.download), (selectedIndex, option) -> onOptionSelected(media, selectedIndex, option));
      qualityDialog.setTitle(Localization.getString(R.string.downloadQuality));

      qualityDialog.show(this.context, null, (sheet) -> onSheetDismissed(sheet));
   }

   /**
    * If dp(100) gives 300 on a 1080-pixel-wide screen, a tap at x 780 or more opens the options
    * sheet instead of playing or selecting.
    */
   private void onItemClick(View childView, int position, float touchX, float touchY) {
      if (Constants.debugLog) {
         Toast.makeText(context, "x:" + touchX, Toast.LENGTH_SHORT).show();
      }
      // A tap near the right edge opens the options sheet
      if (touchX >= AppExecutors.getScreenSize().x - AppExecutors.dp(100.0F)) {
         showMediaOptions(mediaList.get(position));
         return;
      }
      // While any item is selected, a tap toggles that item. Deselecting the last one leaves
      // selection mode.
      if (selectedItems.size() > 0) {
         toggleSelection(childView, mediaList.get(position));
         if (selectedItems.size() == 0) {
            clearSelection();
         }
      } else {
         // With append-to-queue on, the key is just the filter, so plays share one queue.
         // Otherwise it is unique per start item, for example "all_42_7" for list 42 and item 7.
         String queueKey = Preferences.isAppendToPlayQueue() ? this.filter : this.filter + "_" + this.mediaId + "_" + this.mediaList.get(position).getId();
         PlayerController.getInstance().play(this.context, this.mediaList, position, queueKey);
         // The full player screen opens only when the big player size is chosen in preferences.
         if (Preferences.isShowPlayer(Preferences.PlayerSize.BIG)) {
            openFragment(PlayerFragment.newInstance());
         }
      }
   }

   private boolean onItemLongClick(View childView, int position) {
      // The selection menu is built only on the first long press, while nothing is selected yet.
      if (selectedItems.size() == 0) {
         buildOptionsMenu();
      }
      toggleSelection(childView, mediaList.get(position));
      if (selectedItems.size() == 0) {
         clearSelection();
      }
      return false;
   }

   /**
    * Replaces the list with the bookmark store's items. refreshList then shows either the rows or
    * the no-songs state.
    */
   private void loadFavorites() {
      mediaList.clear();
      mediaList.addAll(BookmarkStore.getInstance().getMediaList());
      refreshList();
   }

   private void loadDownloaded() {
      mediaList.clear();
      // A copy of the stored list fills the view. The file check task then removes entries with no
      // local file before the list is redrawn.
      mediaList.addAll(new ArrayList<>(  DownloadStore.getInstance().getMediaList()));
      new LocalFilesCheckTask().execute();
   }

   private void loadLiked() {
      mediaList.clear();
      mediaList.addAll(LikeStore.getInstance().getMediaList());
      refreshList();
   }

   /**
    * A cache hit appends the page and ends the request. A null result falls through to the network
    * with the same cache tag.
    */
   private void onRemoteLoaded(String tag, List<Media> data) {
      if (data != null) {
         appendMedia(data);
         loadingIndicator.hide();
         requesting = false;
      } else {
         fetchMedia(tag);
      }
   }

   private void fetchMedia(String tag) {
      // With no network, it shows the connection error and clears requesting, so a later scroll
      // can try again.
      if (!isNetworkAvailable()) {
         this.errorMessage = getString(R.string.err_internet_not_conn);
         showEmptyState();
         loadingIndicator.hide();
         requesting = false;
         return;
      }
      // The full-screen spinner appears only for the first load; later pages keep the list
      // visible.
      if (mediaList.size() == 0) {
         emptyView.setVisibility(View.GONE);
         recyclerView.setVisibility(View.GONE);
         loadingIndicator.smoothToShow();
      }
      // The type goes in by its enum name, for example ".../42?type=ONLINE_VIA_ALBUM_ID&page=2",
      // with "&userId=..." added for user lists.
      String url = String.format("%s/%s?type=%s&page=%s", ApiEndpoints.MEDIA_URL, this.mediaId, this.type, this.page);
      if (userId != null) {
         url = String.format("%s&userId=%s", url, this.userId);
      }
      VolleyHelper.getInstance(getContext()).getWithTag(url, new ResponseHandler<List<Media>>() {
         @Override
         public void onError(ErrorType errorType, JSONObject error) {
            // Returns without touching views when there is no context.
            if (context == null) {
               return;
            }
            Log.e("musicgramfsong", "onError: " + errorType);
            // showEmptyState compares errorMessage with the server error string to choose the
            // server-error layout.
            errorMessage = Localization.getString("", R.string.err_server);
            showEmptyState();
            loadingIndicator.hide();
            requesting = false;
         }

         @Override
         public void onSuccess(List<Media> entities) {
            Log.i("musicgramfsong", "onSuccess: ");
            if (context == null) {
               return;
            }
            // A non-empty page is appended and stored in the response cache for 60 minutes. An
            // empty page ends paging for good and shows the empty state, which still shows the
            // list if earlier pages are on screen.
            if (entities.size() > 0) {
               appendMedia(entities);

               ResponseCache.getInstance().put(tag, Calendar.MINUTE, 60, entities);
            } else {
               errorMessage = getString(R.string.err_no_songs_found);
               endReached = true;
               showEmptyState();
            }
            loadingIndicator.hide();
            requesting = false;
         }
      }, "musicgramfsong");
   }

   /**
    * Same as loadMedia; related lists differ only in having no scroll paging.
    */
   private void loadRelated() {
      loadMedia();
   }

   private Unit onSheetItemClick(final Media media, Integer selectedIndex, SheetOption option) {
      performMediaOption(selectedIndex, media);
      return null;
   }

   /**
    * Runs loadFavorites through AppExecutors rather than inline.
    */
   private void loadBookmarks() {
      AppExecutors.execute(this::loadFavorites);
   }

   /**
    * Does nothing once the list has items. Both the first view creation and the retry button call
    * it. OFFLINE lists load nothing, and every type not named here goes to loadMedia.
    */
   private void loadIfEmpty() {
      if (this.mediaList.size() != 0) {
         return;
      }
      if (type == MediaListType.BOOKMARK) {
         loadBookmarks();
      } else if (type == MediaListType.LIKED) {
         loadLikedAsync();
      } else if (type == MediaListType.RELATED) {
         loadRelated();
      } else if (type == MediaListType.OFFLINE) {
         return;
      } else if (type == MediaListType.DOWNLOADED) {
         AppExecutors.execute(this::loadDownloaded);
      } else {
         loadMedia();
      }
   }

   /**
    * Items are matched to files in "<external cache>/temp/<unique id>". Items with no file are
    * deleted from the download store and removed from the list. This always returns "ok", even when
    * the cache directory is null and the scan is skipped.
    */
   private String syncLocalFiles() {
      try {
         File cacheDir = context.getExternalCacheDir();
         Objects.requireNonNull(cacheDir);
         String cachePath = cacheDir.getAbsolutePath() + File.separator + "temp";
         File localFolder = new File(cachePath);

         // Points each item at its local file, dropping items whose file is gone
         Iterator<Media> iterator = mediaList.iterator();
         // The iterator's own remove is needed here; removing through the list during a for-each
         // loop would throw ConcurrentModificationException.
         while (iterator.hasNext()) {
            Media m = iterator.next();
            String uniq = m.getUnique_Id();
            File localFile = new File(localFolder, uniq);
            if (localFile.exists()) {
               // Playback and sharing will then use the local file path instead of the stored
               // link.
               m.setLink(localFile.getAbsolutePath());
            } else {
               DownloadStore.getInstance().deleteMedia(m.getId());
               iterator.remove();
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return "ok";
   }

   private void loadLikedAsync() {
      AppExecutors.execute(this::loadLiked);
   }

   /**
    * A non-empty list shows the recycler. Otherwise it chooses an error layout by comparing
    * errorMessage with the connection and server strings. If errorMessage is still null, equals
    * throws, the exception is logged, and the empty view stays blank.
    */
   public void showEmptyState() {
      if (context == null) {
         return;
      }
      try {
         if (mediaList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
         } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            // Clears any earlier layout so that repeated calls don't stack error views.
            emptyView.removeAllViews();
            View layout;

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            int logo = R.drawable.ic_outline_music_off;
            if (errorMessage.equals(getString(R.string.err_internet_not_conn))) {
               layout = inflater.inflate(R.layout.layout_err_internet, null);
            } else if (errorMessage.equals(getString(R.string.err_server))) {
               layout = inflater.inflate(R.layout.layout_err_server, null);
            } else {
               layout = inflater.inflate(R.layout.layout_err_nodata, null);
               // The artist video, concert and unofficial types replace the message and icon in
               // the no-data layout.
               if (type == MediaListType.ONLINE_VIA_ARTIST_ID_VIDEO) {
                  logo = R.drawable.ic_baseline_music_video;
                  this.errorMessage = Localization.getString(R.string.video_not_found);
               } else if (type == MediaListType.ONLINE_VIA_ARTIST_ID_CONCERT) {
                  this.errorMessage = Localization.getString(R.string.video_not_found);
                  logo = R.drawable.ic_outline_video_library;
               } else if (type == MediaListType.ONLINE_VIA_ARTIST_ID_UNOFFICIAL) {
                  errorMessage = Localization.getString(R.string.unofficial_not_found);
                  logo = R.drawable.ic_baseline_airplay;
               }
            }

            ((TextView) layout.findViewById(R.id.txtErrorMessage)).setText(this.errorMessage);
            ((ImageView) layout.findViewById(R.id.imgLogo)).setImageResource(logo);
            // Retry reruns loadIfEmpty, which reloads only while the list is still empty.
            layout.findViewById(R.id.btnTry).setOnClickListener(b -> onRetryClick(b));
            emptyView.addView(layout);
         }
      } catch (Exception e) {
         Log.e("musicgramfsong", "setEmpty: ", e);
      }
   }

   private void onRetryClick(View b) {
      loadIfEmpty();
   }


   /**
    * The ordinal is what goes into the fragment arguments, and the name is what goes into the
    * request's type parameter.
    */
   public enum MediaListType {ONLINE_VIA_ARTIST_ID, ONLINE_VIA_ALBUM_ID, ONLINE_VIA_PLAYLIST_ID, ONLINE_VIA_PLAYLIST_ID_MOST_POPULAR, OFFLINE, BOOKMARK, DOWNLOADED, LIKED, RELATED, ONLINE_VIA_ARTIST_ID_VIDEO, ONLINE_VIA_ARTIST_ID_CONCERT, ONLINE_VIA_ARTIST_ID_UNOFFICIAL, ONLINE_VIA_ARTIST_ID_NON_ALBUM, MINE_VIDEOS, MINE_SONGS, SUGGESTED_SOUNDS, SUGGESTED_VIDEOS, NEW_SOUNDS, NEW_VIDEOS, TALENT_VIDEOS, TALENT_SOUNDS, NEW_CONCERTS}

   /**
    * Text-only sharing sends the track name and app name as plain text. Otherwise the item's link
    * is attached as an audio stream, and any exception is printed. The options sheet always passes
    * true.
    */
   public void shareMedia(Media media, Boolean textOnly) {
      if (textOnly) {
         Intent sendIntent = new Intent();
         sendIntent.setAction(Intent.ACTION_SEND);
         sendIntent.setType("text/plain");
         sendIntent.putExtra(Intent.EXTRA_SUBJECT, Localization.getString(R.string.share_song));
         sendIntent.putExtra(Intent.EXTRA_TEXT, Localization.getString(R.string.listening) + " - " + media.getName() + "\n\n" + "via " + Localization.getString(R.string.app_name) + " - http://play.google.com/store/apps/details?id=" + context.getPackageName());
         context.startActivity(Intent.createChooser(sendIntent, Localization.getString(R.string.share_song)));
         return;
      }

      try {
         Intent sendIntent = new Intent();
         sendIntent.setAction(Intent.ACTION_SEND);
         sendIntent.setType("audio/mp3");
         sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(media.getLink()));
         sendIntent.putExtra(Intent.EXTRA_TEXT, Localization.getString(R.string.listening) + " - " + media.getName() + "\n\n" + "via " + Localization.getString(R.string.app_name) + " - http://play.google.com/store/apps/details?id=" + context.getPackageName());
         context.startActivity(Intent.createChooser(sendIntent, Localization.getString(R.string.share_song)));
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Set by downloadMedia just before the permission launcher starts, and read once the user
    * answers.
    */
   PermissionHelper.PermissionCallback permissionCallback;
   Context context;
   /**
    * Registered in a field initializer, so it exists before the fragment is created, as the
    * activity result API requires.
    */
   ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
      permissionCallback.onResult(isGranted);
   });
   /**
    * Created in setupViews and used for bulk downloads of selected items; single-item downloads
    * create their own DownloadManager.
    */
   DownloadManager downloader;
}
