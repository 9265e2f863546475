/*
 * Robolectric tests cover the search tab, tab 4: its type switches, the minimum query length,
 * result lists from the stub server and what a tap on each kind of row opens, plus pick mode,
 * where a tapped artist is posted through NotificationCenter. Most tests share one flow through
 * the helpers. search types into txtSearch and fires the keyboard's search action. settle runs the
 * main looper while real time passes for the server to answer. list and row dig out the
 * RecyclerView that the results fragment adds into its container. Tests read the current screen
 * through top, so each assertion depends on the fragment stack after settle.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.switchmaterial.SwitchMaterial;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.common.ItemTypes;
import app.events.NotificationCenter;
import app.player.PlayerController;
import net.valbevik.app.LaunchActivity;
import xyz.musicgram.app.R;

/** The search tab: type switches, the short-query refusal, results from the server opened by type, pick mode. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    /** Runs the main looper (and its clock, so layout passes happen) while the server answers. */
    static void settle(long millis) throws InterruptedException {
        // Each round idles the Robolectric clock by 50 ms, so delayed posts and layout passes run.
        // It also sleeps 50 ms of real time, so background network work can deliver. settle(1500)
        // makes 30 rounds, and a value that is not a multiple of 50 rounds up, so 120 makes 3
        // rounds.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** The app started from its splash. */
    static LaunchActivity start() throws InterruptedException {
        return AppStart.start();
    }

    static Fragment top(LaunchActivity activity) {
        return AppStart.top(activity);
    }

    /** The list a fragment builds in code and adds into the container with the given id. */
    static RecyclerView list(Fragment fragment, int containerId) {
        // The list is taken as the container's first child. Any other first child would make the
        // cast fail.
        return (RecyclerView) ((ViewGroup) fragment.requireView().findViewById(containerId)).getChildAt(0);
    }

    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition only finds rows that have been laid out, so the list
        // must have had a layout pass, which settle's clock advance provides.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static SearchFragment searchTab(LaunchActivity activity) throws InterruptedException {
        return (SearchFragment) AppStart.tab(activity, 4);
    }

    /** Types the query, sends it with the keyboard's search action and returns the results screen. */
    static SearchResultFragment search(LaunchActivity activity, String query) throws InterruptedException {
        EditText input = searchTab(activity).requireView().findViewById(R.id.txtSearch);
        input.setText(query);
        // The search is sent through the editor action, as the keyboard's search key would send
        // it, rather than through the search button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle(1500);
        return (SearchResultFragment) top(activity);
    }

    @Test
    public void theMainScreensSearchIconOpensTheSearchTab() throws Exception {
        LaunchActivity activity = start();
        // clickMenuItem calls the activity's options-menu handler with the search item.
        shadowOf(activity).clickMenuItem(R.id.menu_search);
        settle(300);
        // Page 4 is the same index that searchTab uses for the search tab.
        assertEquals(4, ((ViewPager) AppStart.top(activity).requireView().findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void allChecksEverySwitchAndUncheckingOneClearsAll() throws Exception {
        View v = searchTab(start()).requireView();
        SwitchMaterial all = v.findViewById(R.id.checkboxAll);
        SwitchMaterial album = v.findViewById(R.id.checkboxAlbum);
        int[] ids = {R.id.checkboxAll, R.id.checkboxAlbum, R.id.checkboxArtist, R.id.checkboxPlaylist, R.id.checkboxMedia};

        // The album switch starts checked, since one click leaves it unchecked. Unchecking it also
        // unchecks "all", while checking "all" afterwards turns every id listed back on.
        album.performClick();
        assertFalse(album.isChecked());
        assertFalse(all.isChecked());
        all.performClick();
        for (int id : ids) assertTrue(((SwitchMaterial) v.findViewById(id)).isChecked());
    }

    @Test
    public void aFormRebuiltAfterAnotherTabSearchesItsOwnSwitchesAndALeftSearchDropsItsAnswer() throws Exception {
        LaunchActivity activity = start();
        searchTab(activity);
        AppStart.tab(activity, 0);   // the form's view is dropped
        View v = searchTab(activity).requireView();   // and built anew
        // These clicks go to the freshly built views. The type argument below shows that the
        // search reads the rebuilt switches and not stale ones.
        v.findViewById(R.id.checkboxAlbum).performClick();
        ((EditText) v.findViewById(R.id.txtSearch)).setText("nothing here");
        v.findViewById(R.id.btnSearch).performClick();
        // Running pending transactions commits the results fragment at once, so top returns it
        // without settling.
        activity.getSupportFragmentManager().executePendingTransactions();
        // With album off, the type argument lists only the remaining kinds. It is compared
        // exactly, leading comma included.
        assertEquals(",artists,playlists,media", top(activity).requireArguments().getString("type"));

        // Back removes the results screen before the server has answered. settle then lets the
        // empty answer arrive, and the app must stay on MainFragment.
        activity.onBackPressed();
        activity.getSupportFragmentManager().executePendingTransactions();
        settle(1500);   // the empty answer comes after the results screen has gone
        assertTrue(top(activity) instanceof MainFragment);
    }

    @Test
    public void aMediaResultOpensThePlayerAndPlaysItWithNothingPlayingBefore() throws Exception {
        LaunchActivity activity = start();
        SearchResultFragment results = search(activity, "Rain");
        int media = 0;
        while (results.results.get(media).getType() != 3 || results.results.get(media).getId() == -1) media++;   // past the header
        // Adapter positions line up with indexes into results.results, so the row at that index is
        // the one tapped.
        row(list(results, R.id.rl), media).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();   // the player screen is shown while its media loads
        // This tap is made while the player screen is on top and its media is still loading. After
        // settle the player must still be on top, playing the tapped result.
        top(activity).requireView().findViewById(R.id.tv_music_artist).performClick();
        settle(1500);
        assertTrue(top(activity) instanceof PlayerFragment);
        assertEquals(results.results.get(media).getId(), PlayerController.getInstance().getCurrentMedia().getId());
    }

    @Test
    public void aQueryUnderThreeCharactersIsRefused() throws Exception {
        LaunchActivity activity = start();
        View v = searchTab(activity).requireView();
        ((EditText) v.findViewById(R.id.txtSearch)).setText("ab");
        v.findViewById(R.id.btnSearch).performClick();
        settle(200);
        // "ab" has two characters, one short of the three needed, so a toast with
        // query_length_error is shown and no results screen opens.
        assertEquals(activity.getString(R.string.query_length_error), ShadowToast.getTextOfLatestToast());
        assertFalse(top(activity) instanceof SearchResultFragment);
    }

    @Test
    public void aNonLatinQueryFindsItsArtistUnderAHeaderAndOpensTheArtistPage() throws Exception {
        LaunchActivity activity = start();
        RecyclerView results = list(search(activity, "شهاب"), R.id.rl);
        // Two rows: the "Artists" header at position 0 and the single matching artist at position
        // 1.
        assertEquals(2, results.getAdapter().getItemCount());
        assertEquals("Artists", ((TextView) row(results, 0).findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("Shahab", ((TextView) row(results, 1).findViewById(R.id.textView1)).getText().toString());
        row(results, 1).performClick();
        settle(300);
        assertTrue(top(activity) instanceof ArtistPageFragment);
    }

    @Test
    public void anAlbumOpensItsMediaListAndAPlaylistItsPage() throws Exception {
        LaunchActivity activity = start();
        // Position 1 is the first result below its header.
        row(list(search(activity, "Spring"), R.id.rl), 1).performClick();
        settle(300);
        assertTrue(top(activity) instanceof MediaListFragment);

        // Two backs: the first leaves the media list, the second leaves the results screen, so the
        // next search starts from the search tab.
        activity.onBackPressed();
        activity.onBackPressed();
        settle(300);
        row(list(search(activity, "Trip"), R.id.rl), 1).performClick();
        settle(300);
        assertTrue(top(activity) instanceof PlaylistPageFragment);
    }

    @Test
    public void aQueryWithSpacesReachesTheServerAndNoResultShowsTheEmptyView() throws Exception {
        LaunchActivity activity = start();
        // A query with a space still gets an answer: one header and one result.
        assertEquals(2, list(search(activity, "Tehran concert"), R.id.rl).getAdapter().getItemCount());

        activity.onBackPressed();
        settle(300);
        SearchResultFragment none = search(activity, "nothing here");
        // With no results, fl_empty is shown with the no-artist message.
        View empty = none.requireView().findViewById(R.id.fl_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(activity.getString(R.string.err_no_artist_found),
                ((TextView) empty.findViewById(R.id.txtErrorMessage)).getText().toString());
    }

    @Test
    public void pickModeHandsTheTappedArtistBackAndCloses() throws Exception {
        LaunchActivity activity = start();
        List<Object[]> picked = new ArrayList<>();
        // The observer records each notification's argument array, so the test can count and
        // inspect them.
        NotificationCenter.Observer listener = (id, args) -> picked.add(args);
        NotificationCenter.getInstance().addObserver(listener, ItemTypes.searchItemPicked);
        // The third argument turns on pick mode, and "artists" limits the search to artists.
        activity.pushFragment(SearchResultFragment.newInstanceWithOptions("Negar", "artists", true));
        settle(1500);

        row(list(top(activity), R.id.rl), 1).performClick();
        settle(300);
        // The observer is removed before the assertions, so it does not stay registered even when
        // one of them fails.
        NotificationCenter.getInstance().removeObserver(listener, ItemTypes.searchItemPicked);
        // Exactly one notification means the tap posted once.
        assertEquals(1, picked.size());
        assertEquals(2, picked.get(0)[0]);
        // In pick mode the results screen closes itself after handing the artist back.
        assertFalse(top(activity) instanceof SearchResultFragment);
    }
}
