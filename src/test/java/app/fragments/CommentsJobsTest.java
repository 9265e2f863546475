/*
 * Opens a media's comments from a Home row or directly, and checks loading, paging, posting and
 * the logged-out login prompt through LaunchActivity against the stub server. A failed next page
 * is asked for again once a post grows the list, an empty comment is refused, a posted one
 * replaces the empty view, and a screen left before its failed reply arrives leaves the fragment
 * stack alone.
 */
package app.fragments;

import static app.fragments.SearchJobsTest.list;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;

import net.valbevik.app.models.Home;
import net.valbevik.app.ui.activities.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.adapters.HomeAdapter;
import app.data.SessionManager;
import net.valbevik.app.LaunchActivity;
import xyz.musicgram.app.R;

/** Comments of a media: load (from a Home row), open the writer, post when logged in, login row when not. */
@RunWith(RobolectricTestRunner.class)
public class CommentsJobsTest {

    static CommentsFragment openComments(LaunchActivity activity, int mediaId) throws InterruptedException {
        // Pushes a CommentsFragment for mediaId and waits for its first load before reading the
        // top fragment.
        activity.pushFragment(CommentsFragment.newInstance(mediaId, "Road", "Shahab"));
        settle(1500);
        return (CommentsFragment) top(activity);
    }

    @Test
    public void aHomeRowOpensItsCommentsAndACommentOpensItsWriter() throws Exception {
        LaunchActivity activity = start();
        settle(1500);
        ViewGroup refresh = AppStart.tab(activity, 0).requireView().findViewById(R.id.swipeRefreshLayout);
        RecyclerView home = null;
        // The home list is the RecyclerView child of the tab's swipe-refresh layout.
        for (int i = 0; i < refresh.getChildCount(); i++)
            if (refresh.getChildAt(i) instanceof RecyclerView) home = (RecyclerView) refresh.getChildAt(i);
        int pos = 0;
        // Counts positions up to the Home item of media 1; if none matches, pos ends at the item
        // count.
        for (Object item : ((HomeAdapter) home.getAdapter()).getItems())
            if (item instanceof Home && ((Home) item).getMediaId() == 1) break; else pos++;
        home.scrollToPosition(pos);
        settle(300);
        // The row's comment icon opens the comments of that media.
        row(home, pos).findViewById(R.id.imgComments).performClick();
        settle(1500);

        RecyclerView comments = list(top(activity), R.id.rl);
        assertEquals(2, comments.getAdapter().getItemCount());
        assertEquals("Thanks", ((TextView) row(comments, 0).findViewById(R.id.txtComment)).getText().toString());
        // Tapping a comment opens a ProfileFragment.
        row(comments, 0).performClick();
        settle(300);
        assertTrue(top(activity) instanceof ProfileFragment);

        // The two backs leave the profile and then the comments screen.
        activity.onBackPressed();
        activity.onBackPressed();
        settle(300);
        assertFalse(activity.getOnBackPressedDispatcher().hasEnabledCallbacks());   // back is no longer held once the comments are left
    }

    @Test
    public void aFailedNextPageIsAskedAgainOnceAPostGrowsTheListAndALeftScreenDropsItsReply() throws Exception {
        // 55 extra comments make media 4's list longer than one page.
        JsonArray table = HomeNewestJobsTest.addCopies("comments", 2, 55);   // on media 4
        AppStart.loginAs("sara", "sara123");
        LaunchActivity activity = start();
        CommentsFragment fragment = openComments(activity, 4);
        RecyclerView comments = list(fragment, R.id.rl);
        // The first page shows 50 of them.
        assertEquals(50, comments.getAdapter().getItemCount());
        HomeNewestJobsTest.db().remove("comments");   // the next page fails
        HomeNewestJobsTest.scrollToEnd(comments);
        // The next page fails, so the count stays 50.
        assertEquals(50, comments.getAdapter().getItemCount());

        HomeNewestJobsTest.db().add("comments", table);
        View v = fragment.requireView();
        ((EditText) v.findViewById(R.id.llComment).findViewById(R.id.txtComment)).setText("Lovely song");
        // Posting while the earlier page had failed: after the post, scrolling to the end loads
        // past 51, so the failed page is asked for again.
        v.findViewById(R.id.imgSend).performClick();
        settle(1500);
        HomeNewestJobsTest.scrollToEnd(comments);
        assertTrue(comments.getAdapter().getItemCount() > 51);

        HomeNewestJobsTest.db().remove("comments");
        // The comments screen for media 1 is popped before its failed reply arrives; the earlier
        // comments fragment must stay on top.
        AppStart.openAndLeave(activity, CommentsFragment.newInstance(1, "Rain", "Shahab"));
        settle(1500);   // the failure comes after the screen has gone
        assertEquals(fragment, top(activity));
    }

    @Test
    public void loggedInATypedCommentIsPostedAndShowsInPlaceOfNoCommentsButAnEmptyOneIsNot() throws Exception {
        AppStart.loginAs("sara", "sara123");
        LaunchActivity activity = start();
        CommentsFragment fragment = openComments(activity, 2);   // Sun: no comments yet
        View v = fragment.requireView();
        RecyclerView comments = list(fragment, R.id.rl);
        // Media 2 has no comments, so the empty view shows.
        assertEquals(View.VISIBLE, fragment.emptyView.getVisibility());

        // Sending an empty field shows a toast and adds nothing.
        v.findViewById(R.id.imgSend).performClick();
        settle(500);
        assertEquals("Comment is empty!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, comments.getAdapter().getItemCount());

        ((EditText) v.findViewById(R.id.llComment).findViewById(R.id.txtComment)).setText("Lovely song");
        v.findViewById(R.id.imgSend).performClick();
        settle(1500);
        // The posted comment replaces the empty view and appears as row 0.
        assertEquals(View.VISIBLE, comments.getVisibility());
        assertEquals(View.GONE, fragment.emptyView.getVisibility());
        assertEquals("Lovely song", ((TextView) row(comments, 0).findViewById(R.id.txtComment)).getText().toString());
        // Reopening the screen loads the list again and finds the one comment on the server.
        assertEquals(1, list(openComments(activity, 2), R.id.rl).getAdapter().getItemCount());
    }

    @Test
    public void loggedOutTheInputRowIsALoginPromptThatOpensTheLogin() throws Exception {
        SessionManager.getInstance().logout("test");
        LaunchActivity activity = start();
        LinearLayout input = openComments(activity, 1).requireView().findViewById(R.id.llComment);
        // Logged out, llComment holds only the login prompt, in place of the field and send
        // button.
        assertEquals(1, input.getChildCount());
        input.getChildAt(0).performClick();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // The prompt's positive button starts LoginActivity.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(200);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
