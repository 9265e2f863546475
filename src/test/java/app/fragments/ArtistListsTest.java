/*
 * Opens an artist's followers from the artist page and lists albums, both an artist's and the
 * newest, through LaunchActivity against the stub server. The tests check row counts and texts,
 * which screen a row opens, that a failed reply arriving after its screen has been left leaves the
 * fragment stack alone, and that a long-press selection is cleared from the activity's menu.
 */
package app.fragments;

import static app.fragments.SearchJobsTest.list;
import static app.fragments.SearchJobsTest.row;
import static app.fragments.SearchJobsTest.settle;
import static app.fragments.SearchJobsTest.start;
import static app.fragments.SearchJobsTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.valbevik.app.LaunchActivity;
import xyz.musicgram.app.R;

/** An artist's followers (from the artist page) and albums (an artist's and the newest, with selection). */
@RunWith(RobolectricTestRunner.class)
public class ArtistListsTest {

    static RecyclerView albums(LaunchActivity activity, AlbumsFragment fragment) throws InterruptedException {
        // Pushes the albums fragment, waits for its load, then scans the swipe-refresh layout's
        // children for its RecyclerView.
        activity.pushFragment(fragment);
        settle(1500);
        ViewGroup refresh = top(activity).requireView().findViewById(R.id.swipeRefreshLayout);
        for (int i = 0; ; i++)
            if (refresh.getChildAt(i) instanceof RecyclerView) return (RecyclerView) refresh.getChildAt(i);
    }

    @Test
    public void theFollowersCountOpensTheFollowersAndAFollowerOpensTheProfile() throws Exception {
        LaunchActivity activity = start();
        // Opens artist 1's page directly by id rather than from a list.
        activity.pushFragment(ArtistPageFragment.newInstanceById(1));
        settle(1500);
        Fragment page = top(activity);
        page.requireView().findViewById(R.id.countFollowers).performClick();
        settle(1500);

        assertTrue(top(activity) instanceof ArtistFollowersFragment);
        assertTrue(page.isHidden());   // the screen under the new top one is hidden
        RecyclerView followers = list(top(activity), R.id.recyclerViewPlaceHolder);
        assertEquals(2, followers.getAdapter().getItemCount());
        assertEquals("Sara", ((TextView) row(followers, 0).findViewById(R.id.txtFollowerName)).getText().toString());
        // The second follower's row opens a ProfileFragment.
        row(followers, 1).performClick();
        settle(300);
        assertTrue(top(activity) instanceof ProfileFragment);
    }

    @Test
    public void anArtistsAlbumsLoadAndAnAlbumOpensItsMediaList() throws Exception {
        LaunchActivity activity = start();
        RecyclerView albums = albums(activity, AlbumsFragment.newInstance(2, false, 3));
        // This list holds one album, Sea.
        assertEquals(1, albums.getAdapter().getItemCount());
        assertEquals("Sea", ((TextView) row(albums, 0).findViewById(R.id.txtName)).getText().toString());
        row(albums, 0).performClick();
        settle(300);
        assertTrue(top(activity) instanceof MediaListFragment);

        // With the albums table removed, the reply for the pushed and then popped screen fails;
        // the MediaListFragment must stay on top.
        HomeNewestJobsTest.db().remove("albums");
        AppStart.openAndLeave(activity, AlbumsFragment.newInstance(2, false, 3));
        settle(1500);   // the failure comes after the screen has gone
        assertTrue(top(activity) instanceof MediaListFragment);
    }

    @Test
    public void theNewestAlbumsLoadAndALongPressSelectsOneTillTheSelectionMenuClosesIt() throws Exception {
        LaunchActivity activity = start();
        RecyclerView albums = albums(activity, AlbumsFragment.newInstanceWithNewest(0, true, 1, true));
        AlbumsFragment fragment = (AlbumsFragment) top(activity);
        // The newest-albums list shows three albums.
        assertEquals(3, albums.getAdapter().getItemCount());

        // A long press selects the row and shows its img_selected mark.
        row(albums, 0).performLongClick();
        assertEquals(1, fragment.selectedItems.size());
        assertEquals(View.VISIBLE, row(albums, 0).findViewById(R.id.img_selected).getVisibility());
        // The menu item with id 10 ends the selection and empties selectedItems.
        shadowOf(activity).clickMenuItem(10);
        settle(200);
        assertTrue(fragment.selectedItems.isEmpty());
    }
}
