/*
 * Drives the Home and Newest tabs end to end under Robolectric against the shared stub server,
 * whose in-memory JSON data the tests read and edit through reflection. Helpers find a Home row by
 * media id and scroll it into view, click a labelled entry anywhere in the latest dialog, start a
 * refresh by calling the swipe layout's stored listener, and tap a view, check which fragment is
 * on top, then go back. Each test starts the app, waits with settle, then checks the fragment's
 * items, adapter counts, view visibility, toasts and the server's data. Edits to the data only
 * show once the screen loads, refreshes or retries after them.
 */
package app.fragments;

import static app.fragments.SearchJobsTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.adapters.HomeAdapter;
import app.common.Preferences;
import app.data.LikeStore;
import app.data.SessionManager;
import app.data.BookmarkStore;
import app.data.DownloadStore;
import app.player.PlayerController;
import net.valbevik.app.LaunchActivity;
import net.valbevik.app.models.Home;
import stubserver.StubServer;
import xyz.musicgram.app.R;

/** Issue 5: the Home feed (load, refresh, offline retry, paging, row actions) and the Newest tab (slider, sections, taps). */
@RunWith(RobolectricTestRunner.class)
public class HomeNewestJobsTest {

    /** The stub server's live data (reset to the seed for each test). */
    static JsonObject db() throws Exception {
        // The data sits in a private field named db; Field.get hands back the object itself, so
        // any change made through the returned JsonObject changes the data held by the shared
        // server instance.
        Field db = StubServer.class.getDeclaredField("db");
        db.setAccessible(true);
        return (JsonObject) db.get(StubServer.shared());
    }

    /**
     * Gson's getAsJsonArray yields null when the table is absent, as after db().remove("media"),
     * so callers must not ask for a removed table.
     */
    static JsonArray table(String name) throws Exception {
        return db().getAsJsonArray(name);
    }

    /** Adds n copies of a table's row, with ids from 100, to the server's data; returns the table. */
    static JsonArray addCopies(String name, int row, int n) throws Exception {
        // Copies go to the end of the table, so the source index stays valid while the loop runs;
        // for example n = 45 adds ids 100 to 144.
        JsonArray table = table(name);
        for (int i = 0; i < n; i++) {
            // deepCopy makes each copy independent, so setting its id leaves the source row and
            // the earlier copies unchanged.
            JsonObject copy = table.get(row).getAsJsonObject().deepCopy();
            copy.addProperty("id", 100 + i);
            table.add(copy);
        }
        return table;
    }

    /**
     * The settle after scrolling gives the list time to bind the holder;
     * findViewHolderForAdapterPosition returns null for a position not laid out, and the itemView
     * read would then throw.
     */
    static View at(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        settle(300);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The Home row of the given media, scrolled into view. */
    static View row(HomeFragment home, int mediaId) throws InterruptedException {
        // Linear search from the top that skips headers, circle lists and spacers through the
        // instanceof test; there is no bound, so a media id missing from items ends in
        // IndexOutOfBoundsException.
        int pos = 0;
        while (!(home.items.get(pos) instanceof Home && ((Home) home.items.get(pos)).getMediaId() == mediaId)) pos++;
        return at(home.recyclerView, pos);
    }

    static void clickInSheet(int label) throws InterruptedException {
        // Fails the test when no TextView in the dialog's whole view tree shows the label's
        // string, then settles so the click's result can appear.
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label));
        settle(500);
    }

    static boolean clickText(View v, int label) {
        // Depth-first search where the first match wins; performClick is true only when a click
        // listener ran, so a matching label with no listener returns false and the search goes on
        // to later siblings.
        if (v instanceof TextView && v.getContext().getString(label).contentEquals(((TextView) v).getText())) return v.performClick();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            if (clickText(((ViewGroup) v).getChildAt(i), label)) return true;
        return false;
    }

    /**
     * The failure message is the expected class's simple name; pressing back afterwards returns to
     * the screen the tap started from, so the next step finds the same rows.
     */
    static void tapAndBack(LaunchActivity activity, View view, Class<?> opens) throws InterruptedException {
        view.performClick();
        settle(500);
        assertTrue(opens.getSimpleName(), opens.isInstance(AppStart.top(activity)));
        activity.onBackPressed();
        settle(500);
    }

    /** Pulls the list down, as a user's swipe does. */
    static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        // SwipeRefreshLayout keeps its refresh listener in the private mListener field; calling
        // onRefresh on it runs the fragment's refresh without a touch gesture, and the 1500 ms
        // settle leaves time for the server's answer.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        settle(1500);
    }

    /**
     * Reaching the last adapter position is what the tests use to make a fragment ask for its next
     * page; 1500 ms covers that request. An empty adapter would give position -1.
     */
    static void scrollToEnd(RecyclerView list) throws InterruptedException {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle(1500);
    }

    /**
     * Tab index 0 is the Home tab; the cast fails if another fragment sits there.
     */
    static HomeFragment home(LaunchActivity activity) throws InterruptedException {
        HomeFragment home = (HomeFragment) AppStart.tab(activity, 0);
        settle(1000);
        return home;
    }

    @Test
    public void offlineHomeShowsTheErrorWhoseRetryLoadsTheFeedAndRefreshReloadsPageOne() throws Exception {
        // The active network is saved before it is cleared to null, which the fragment takes as
        // offline, so it can be put back for the retry.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        HomeFragment home = home(AppStart.start());
        View error = home.requireView().findViewById(R.id.fl_empty);
        assertEquals(home.getString(R.string.err_internet_not_conn), ((TextView) error.findViewById(R.id.txtErrorMessage)).getText().toString());

        shadowOf(cm).setActiveNetworkInfo(network);
        error.findViewById(R.id.btnTry).performClick();
        settle(1500);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(6 + 8, home.adapter.getItemCount());   // two headers, two circle lists, two spacers, eight rows
        assertEquals(5, ((List<?>) ((HomeAdapter.HomeItem) home.items.get(1)).getData()).size());   // suggested sounds
        assertEquals(2, ((List<?>) ((HomeAdapter.HomeItem) home.items.get(4)).getData()).size());   // suggested videos
        // Only the second space-separated word of the name text is compared, so the label may
        // carry other words around "Rain".
        assertEquals("Rain", ((TextView) row(home, 1).findViewById(R.id.txtName)).getText().toString().split(" ")[1]);

        table("media").get(7).getAsJsonObject().addProperty("like", 99);   // media 8, the first row
        pullToRefresh(home.swipeRefresh);
        assertEquals(6 + 8, home.adapter.getItemCount());
        // Index 6 is the first row after the six section items; the edited like count shows only
        // if the refresh fetched page one again.
        assertEquals(99, ((Home) home.items.get(6)).getLike());
        assertFalse(home.swipeRefresh.isRefreshing());
    }

    @Test
    public void aFailingServerShowsTheServerErrorWhoseRetryLoadsTheFeed() throws Exception {
        db().remove("media");   // the home route now fails
        HomeFragment home = home(AppStart.start());
        View error = home.requireView().findViewById(R.id.fl_empty);
        assertEquals(home.getString(R.string.err_server), ((TextView) error.findViewById(R.id.txtErrorMessage)).getText().toString());

        // Restoring the seed puts the media table back, so the retry's request succeeds.
        StubServer.shared().reset();
        error.findViewById(R.id.btnTry).performClick();
        settle(1500);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(6 + 8, home.adapter.getItemCount());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilAnEmptyPageAndARefreshPagesOnAfterwards() throws Exception {
        // Fifty copies of the first row with ids 9 to 58 give 58 media: page one holds 50, page
        // two the last 8, and page three is empty.
        JsonArray media = table("media");
        for (int id = 9; id <= 58; id++) {
            JsonObject copy = media.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("id", id);
            media.add(copy);
        }
        HomeFragment home = home(AppStart.start());
        assertEquals(6 + 50, home.items.size());
        // The first scroll loads the 8 remaining rows, the second gets the empty page, and the
        // third checks that nothing more is added.
        for (int i = 0; i < 3; i++) scrollToEnd(home.recyclerView);
        assertEquals(6 + 58, home.items.size());
        assertTrue(home.noMoreHomes);
        assertEquals(3, home.page);   // page 3 came back empty

        db().remove("media");   // a failed refresh shows the error, whose retry shows the list again
        pullToRefresh(home.swipeRefresh);
        View error = home.requireView().findViewById(R.id.fl_empty);
        assertEquals(View.VISIBLE, error.getVisibility());
        // The same array object is put back under "media", so the retry serves all 58 rows.
        db().add("media", media);
        error.findViewById(R.id.btnTry).performClick();
        settle(1500);
        assertEquals(View.VISIBLE, home.recyclerView.getVisibility());
        // The retry starts paging from page one again; two more scrolls reach the same 58 rows,
        // proving pages are not added twice.
        for (int i = 0; i < 2; i++) scrollToEnd(home.recyclerView);
        assertEquals(6 + 58, home.items.size());
    }

    @Test
    public void loggedInARowPlaysLikesBookmarksAndAddsToAPlaylist() throws Exception {
        // Logging in before start puts the session in place when the Home fragment builds its
        // rows.
        AppStart.loginAs("sara", "sara123");
        LaunchActivity activity = AppStart.start();
        HomeFragment home = home(activity);

        tapAndBack(activity, row(home, 1).findViewById(R.id.imgPhoto), PlayerFragment.class);
        assertEquals(1, PlayerController.getInstance().getCurrentMedia().getId());
        assertEquals(301, table("media").get(0).getAsJsonObject().get("visit").getAsInt());   // the play, registered

        for (String likes : new String[]{"61 Likes", "60 Likes"}) {   // media 3: liked, then unliked
            // The row is looked up again on each pass because the click can rebind the holder,
            // leaving the older view stale.
            row(home, 3).findViewById(R.id.imgLike).performClick();
            settle(1000);
            assertEquals(likes.startsWith("61"), LikeStore.getInstance().hasMedia(3));
            assertEquals(likes, ((TextView) row(home, 3).findViewById(R.id.txtLike)).getText().toString());
        }
        // The bookmark check is relative to the state before the click, so it holds whichever
        // state the store starts in; no settle is used, so the store must change during the click.
        boolean saved = BookmarkStore.getInstance().hasMedia(3);
        row(home, 3).findViewById(R.id.imgBookmark).performClick();
        assertEquals(!saved, BookmarkStore.getInstance().hasMedia(3));

        row(home, 1).findViewById(R.id.imgAddToPlayList).performClick();
        settle(1000);
        // Item 0 is the first playlist in the chooser that the add button opens.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        settle(1000);
        assertEquals(activity.getString(R.string.media_added_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggedInTheMoreSheetLocksShowsTheLyricAndDownloads() throws Exception {
        AppStart.loginAs("sara", "sara123");
        // With the write permission already granted, the download path does not stop to ask for
        // it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LaunchActivity activity = AppStart.start();
        HomeFragment home = home(activity);

        row(home, 3).findViewById(R.id.imgMore).performClick();
        clickInSheet(R.string.locked_in_my_profile);
        settle(800);
        assertEquals("Music locked successfully.", ShadowToast.getTextOfLatestToast());
        // The lock is checked on the server side: the first user row's _locked field must hold
        // media id 3.
        assertEquals(3, table("users").get(0).getAsJsonObject().get("_locked").getAsInt());

        row(home, 1).findViewById(R.id.imgMore).performClick();
        clickInSheet(R.string.see_lyric);
        assertTrue(AppStart.top(activity) instanceof SimpleTextFragment);
        activity.onBackPressed();
        settle(500);

        row(home, 2).findViewById(R.id.imgMore).performClick();
        clickInSheet(R.string.download);
        clickInSheet(R.string.q128kb);
        clickInSheet(R.string.download);
        // Polls up to 30 times, 100 ms each, until the download store records media 2.
        for (int i = 0; i < 30 && DownloadStore.getInstance().getMedia(2) == null; i++) settle(100);
        assertTrue(DownloadStore.getInstance().getMedia(2) != null);
    }

    @Test
    public void aRowOpensItsArtistCommentsAndShareAndLoggedOutAsksToLogIn() throws Exception {
        // Logging out makes every row action below take the logged-out path.
        SessionManager.getInstance().logout("test");
        LaunchActivity activity = AppStart.start();
        HomeFragment home = home(activity);
        tapAndBack(activity, row(home, 1).findViewById(R.id.txtUsername), ArtistPageFragment.class);
        tapAndBack(activity, row(home, 1).findViewById(R.id.txtCommentCount), CommentsFragment.class);

        row(home, 1).findViewById(R.id.imgShare).performClick();
        // Share starts a chooser; the text of the intent it wraps must name the media.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("Rain"));

        // Each action, logged out, must show a prompt; dismissing it keeps the next prompt as the
        // latest dialog.
        for (int id : new int[]{R.id.imgLike, R.id.imgBookmark, R.id.imgAddToPlayList, R.id.imgDownload}) {
            row(home, 1).findViewById(id).performClick();
            AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(prompt != null && prompt.isShowing());
            prompt.dismiss();
        }
        row(home, 1).findViewById(R.id.imgMore).performClick();
        clickInSheet(R.string.locked_in_my_profile);
        assertEquals("Login for this usage!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Matches each item's title against the resource string; -1 means the section is absent.
     */
    static int indexOf(NewestFragment newest, int title) {
        for (int i = 0; i < newest.items.size(); i++)
            if (newest.getString(title).equals(newest.items.get(i).getTitle())) return i;
        return -1;
    }

    @Test
    public void newestShowsSliderAndSectionsWhoseBannersCirclesAndHeadersOpenTheirScreens() throws Exception {
        Preferences.setShowConcertPage(true);
        LaunchActivity activity = AppStart.start();
        NewestFragment newest = (NewestFragment) AppStart.tab(activity, 1);
        settle(1000);
        Preferences.setShowConcertPage(false);   // read once, on the first build; Preferences keeps it across tests
        RecyclerView list = newest.recyclerView;

        // Position 0 of the Newest list holds the slider.
        ViewPager slider = at(list, 0).findViewById(R.id.viewPager_home);
        assertEquals(3, slider.getAdapter().getCount());
        // The tag picks the view of the slider's first page.
        tapAndBack(activity, slider.findViewWithTag("ENCHANTED_VIEWPAGER_POSITION0"), PlayerFragment.class);

        int concerts = indexOf(newest, R.string.newest_concert_title);
        assertTrue(concerts > 0);
        // The item after a section header holds that section's data list; the concerts section
        // carries one entry.
        assertEquals(1, ((List<?>) newest.items.get(concerts + 1).getData()).size());

        int music = indexOf(newest, R.string.newest_music_title), albums = indexOf(newest, R.string.newest_albums_title);
        // Child 0 of the list after each header is its first entry: a sound opens the player, an
        // album opens a media list.
        tapAndBack(activity, ((ViewGroup) at(list, music + 1)).getChildAt(0), PlayerFragment.class);
        tapAndBack(activity, ((ViewGroup) at(list, albums + 1)).getChildAt(0), MediaListFragment.class);
        tapAndBack(activity, at(list, albums), AlbumsFragment.class);
        // Tapping the music header opens a media list whose "type" argument must be NEW_SOUNDS.
        at(list, music).performClick();
        settle(500);
        assertEquals(MediaListFragment.MediaListType.NEW_SOUNDS.ordinal(), AppStart.top(activity).requireArguments().getInt("type"));
    }

    @Test
    public void concertsAreHiddenByTheSetting() throws Exception {
        // The setting is off before the first build, so the concerts section is never added while
        // the videos section still is.
        Preferences.setShowConcertPage(false);
        NewestFragment newest = (NewestFragment) AppStart.tab(AppStart.start(), 1);
        settle(1000);
        assertEquals(-1, indexOf(newest, R.string.newest_concert_title));
        assertTrue(indexOf(newest, R.string.newest_videos_title) > 0);
    }
}
