/*
 * Drives the artist tab and artist screens end to end through LaunchActivity against StubServer,
 * using shared helpers from SearchJobsTest, HomeNewestJobsTest and AppStart. The tests check the
 * tab's section items followed by artist rows, refresh and paging as server data is removed and
 * restored, the artist page's counts and tabs, and following or unfollowing an artist, seen both
 * on the button and in the local Realm store. Each test starts the app afresh, and the after-hook
 * turns the concert page preference off again.
 */
package app.fragments;

import static app.fragments.SearchJobsTest.row;
import static app.fragments.SearchJobsTest.settle;
import static app.fragments.SearchJobsTest.start;
import static app.fragments.SearchJobsTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.adapters.HomeAdapter;
import app.adapters.TabPagerAdapter;
import app.common.Preferences;
import io.realm.Realm;
import net.valbevik.app.LaunchActivity;
import net.valbevik.app.models.Artist;
import net.valbevik.app.ui.activities.LoginActivity;
import stubserver.StubServer;
import xyz.musicgram.app.R;

/** Issue 6 jobs 1-3: the artist tab (sections, paging, refresh) and a user's followed artists, the artist page, follow/unfollow. */
@RunWith(RobolectricTestRunner.class)
public class ArtistJobsTest {

    @After
    public void concertsOff() {
        // One test turns the concert page on; resetting it here keeps the other tests from seeing
        // it.
        Preferences.setShowConcertPage(false);
    }

    /** Adds n copies of the seed's second artist to the server's data (reset for the next test). */
    static void addArtists(int n) throws Exception {
        HomeNewestJobsTest.addCopies("artists", 1, n);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static ArtistPageFragment openArtist(ArtistFragment list, int position) throws InterruptedException {
        // Scrolls first so the row at that position is laid out before row fetches it; the waits
        // let the click's request answer before the top fragment is read.
        list.recyclerView.scrollToPosition(position);
        settle(300);
        row(list.recyclerView, position).performClick();
        settle(1500);
        return (ArtistPageFragment) top((LaunchActivity) list.requireActivity());
    }

    static boolean followedLocally(int id) {
        // A followed artist is stored locally with unique id "1_" plus its id, so any such row
        // means it is followed.
        return Realm.getDefaultInstance().where(Artist.class).equalTo("uniqueId", "1_" + id).findAll().size() > 0;
    }

    @Test
    public void theArtistTabShowsItsSectionsAndArtistsThenRefreshesAndPagesFromTheServer() throws Exception {
        ArtistFragment tab = (ArtistFragment) AppStart.tab(start(), 2);
        // 12 section items come first, then the seed's 3 artists, so the first artist row (Shahab)
        // sits at position 12 and Negar at 13.
        assertEquals(12 + 3, tab.items.size());
        assertFalse(((List<?>) ((HomeAdapter.HomeItem) tab.items.get(0)).getData()).isEmpty());   // banners
        assertEquals(tab.getString(R.string.top_tallent), ((HomeAdapter.HomeItem) tab.items.get(5)).getTitle());
        assertEquals(1, ((List<?>) ((HomeAdapter.HomeItem) tab.items.get(6)).getData()).size());  // Arash
        tab.recyclerView.scrollToPosition(12);
        settle(300);
        assertEquals("Shahab", text(row(tab.recyclerView, 12), R.id.textView1));

        addArtists(50);
        HomeNewestJobsTest.pullToRefresh(tab.swipeRefresh);
        // With 53 artists now on the server (3 seed plus 50 copies), page one brings only 50 of
        // them after the 12 section items.
        assertEquals(12 + 50, tab.items.size());
        JsonArray artists = HomeNewestJobsTest.table("artists");
        HomeNewestJobsTest.db().remove("artists");   // the next page fails
        HomeNewestJobsTest.scrollToEnd(tab.recyclerView);
        // The failed next-page request adds nothing and the list keeps its 62 items.
        assertEquals(12 + 50, tab.items.size());
        HomeNewestJobsTest.db().add("artists", artists);
        HomeNewestJobsTest.pullToRefresh(tab.swipeRefresh);   // a refresh shows page one again and pages on
        assertEquals(View.VISIBLE, tab.recyclerView.getVisibility());
        HomeNewestJobsTest.scrollToEnd(tab.recyclerView);
        // With the table back, one scroll to the end loads the remaining 3 artists: 12 + 53.
        assertEquals(12 + 53, tab.items.size());
        HomeNewestJobsTest.scrollToEnd(tab.recyclerView);
        // A further scroll finds no more artists, sets endReached and adds nothing.
        assertTrue(tab.endReached);
        assertEquals(12 + 53, tab.items.size());
        assertEquals(View.VISIBLE, tab.recyclerView.getVisibility());

        HomeNewestJobsTest.pullToRefresh(tab.swipeRefresh);   // so does one after the last page
        // The refresh drops back to page one's 50 artists, and a scroll pages on again although
        // endReached had been set.
        assertEquals(12 + 50, tab.items.size());
        HomeNewestJobsTest.scrollToEnd(tab.recyclerView);
        assertEquals(12 + 53, tab.items.size());
    }

    @Test
    public void anArtistOpensItsPageWithItsCountsAndTabsOfItsMediaAlbumsVideosAndConcerts() throws Exception {
        // With the concert page on, the artist page shows five tabs.
        Preferences.setShowConcertPage(true);
        ArtistPageFragment page = openArtist((ArtistFragment) AppStart.tab(start(), 2), 13);
        View v = page.requireView();
        assertEquals("Negar", text(v, R.id.txtArtistName));
        assertEquals("80 k", text(v, R.id.countLikes));
        assertEquals("1 k", text(v, R.id.countFollowers));
        assertEquals("700 k", text(v, R.id.countPlays));
        assertEquals(new PorterDuffColorFilter(-16776961, PorterDuff.Mode.SRC_ATOP), ((ImageView) v.findViewById(R.id.imgBlueCheck)).getColorFilter());

        TabPagerAdapter tabs = (TabPagerAdapter) ((ViewPager) v.findViewById(R.id.view_pager)).getAdapter();
        assertEquals(5, tabs.getCount());
        assertEquals(2, ((MediaListFragment) tabs.getItem(0)).mediaList.size());   // Shore, Tehran concert
        // Names come as "fa,en" pairs, so split(",")[1] takes the English part.
        assertEquals("Sea", ((AlbumsFragment) tabs.getItem(1)).albums.get(0).getName().split(",")[1]);
        assertEquals(1, ((MediaListFragment) tabs.getItem(2)).mediaList.size());
        assertEquals("Tehran concert", ((MediaListFragment) tabs.getItem(3)).mediaList.get(0).getName().split(",")[1]);
    }

    /** Taps the first circle of the section list at the given position of a tab's list; returns the screen it opens. */
    static Fragment openFirstCircle(Fragment tab, RecyclerView sections, int position) throws InterruptedException {
        // Each section item is a row holding its own RecyclerView of circles; row gives that inner
        // list, and its row 0 is the first circle.
        sections.scrollToPosition(position);
        settle(300);
        row((RecyclerView) row(sections, position), 0).performClick();
        settle(1500);
        return top((LaunchActivity) tab.requireActivity());
    }

    @Test
    public void aTopArtistCircleOpensItsArtistAndATalentOneShowsTheTalentMark() throws Exception {
        ArtistFragment tab = (ArtistFragment) AppStart.tab(start(), 2);
        assertEquals("Shahab", text(openFirstCircle(tab, tab.recyclerView, 3).requireView(), R.id.txtArtistName));   // the most liked artist
        // Back returns to the tab before the second section is opened.
        tab.requireActivity().onBackPressed();
        settle(500);
        View v = openFirstCircle(tab, tab.recyclerView, 6).requireView();
        assertEquals("Arash", text(v, R.id.txtArtistName));
        // This talent artist's mark carries a different colour filter from Negar's in the page
        // test.
        assertEquals(new PorterDuffColorFilter(-65536, PorterDuff.Mode.SRC_ATOP), ((ImageView) v.findViewById(R.id.imgBlueCheck)).getColorFilter());
    }

    @Test
    public void theProfileListsTheFollowedArtistsAndFollowingOrUnfollowingFollowsTheServer() throws Exception {
        // loginAs goes through LoginActivity first, so start() opens the app already logged in as
        // omid.
        AppStart.loginAs("omid", "omid123");
        LaunchActivity activity = start();
        ProfileFragment profile = (ProfileFragment) AppStart.tab(activity, 5);
        profile.followedArtistsRow.performClick();
        settle(1500);
        List<Object> mine = ((ArtistFragment) top(activity)).items;   // omid's: Shahab only, no home sections
        assertEquals(1, mine.size());
        assertEquals(1, ((Artist) mine.get(0)).getId());
        activity.onBackPressed();
        settle(300);
        ArtistPageFragment page = openArtist((ArtistFragment) AppStart.tab(activity, 2), 13);   // Negar
        TextView follow = page.requireView().findViewById(R.id.btnFollow);
        assertEquals(page.getString(R.string.follow), follow.getText().toString());
        // The tap follows Negar (id 2): the button switches to the unfollow label and a local row
        // with unique id 1_2 appears.
        follow.performClick();
        settle(1000);
        assertEquals(page.getString(R.string.unfollow), follow.getText().toString());
        assertTrue(followedLocally(2));

        activity.onBackPressed();
        settle(300);
        AppStart.tab(activity, 5);
        profile.followedArtistsRow.performClick();
        settle(1500);
        ArtistFragment followed = (ArtistFragment) top(activity);
        // Opened again, the followed list now holds Shahab and Negar.
        assertEquals(2, followed.items.size());
        // Negar is at position 1 of the followed list; unfollowing from there turns the button
        // back and removes the local row.
        page = openArtist(followed, 1);
        follow = page.requireView().findViewById(R.id.btnFollow);
        assertEquals(page.getString(R.string.unfollow), follow.getText().toString());
        follow.performClick();
        settle(1000);
        assertEquals(page.getString(R.string.follow), follow.getText().toString());
        assertFalse(followedLocally(2));
    }

    @Test
    public void loggedOutTheFollowButtonAsksToLogInAndAFailedToggleKeepsTheButton() throws Exception {
        app.data.SessionManager.getInstance().logout("test");
        LaunchActivity activity = start();
        ArtistPageFragment page = openArtist((ArtistFragment) AppStart.tab(activity, 2), 13);
        TextView follow = page.requireView().findViewById(R.id.btnFollow);
        follow.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(100);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        AppStart.loginAs("omid", "omid123");
        StubServer.shared().reset();                     // the session's token is no longer known
        follow.performClick();
        settle(1000);
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        assertEquals(page.getString(R.string.follow), follow.getText().toString());
        assertFalse(followedLocally(2));
    }
}
