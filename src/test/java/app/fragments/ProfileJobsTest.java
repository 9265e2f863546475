/*
 * Robolectric tests drive the profile tab, tab 5 of the launched activity, through login, the own
 * profile's rows, another user's playlist box, the switch to a talent account and logout. Each
 * test first sets the SessionManager singleton, by logging out or by AppStart.loginAs, because the
 * profile tab's contents depend on that session. It then starts the app with AppStart.start,
 * fetches the tab and acts on the tab's views. Clicks that open screens or dialogs are followed by
 * AppStart.pump, so that queued main-looper work has run before AppStart.top or view state is
 * checked.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.data.SessionManager;
import net.valbevik.app.LaunchActivity;
import net.valbevik.app.models.PlayList;
import net.valbevik.app.ui.activities.LoginActivity;
import xyz.musicgram.app.R;

/** Issue 10 jobs 1-4: log in from the profile tab, the own profile and its rows, talent, logout. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    @Test
    public void theProfileTabLogsInAndShowsTheUserAndAWrongPasswordShowsTheRefusal() throws Exception {
        // Logging out first makes the tab offer its login button, whatever session an earlier test
        // left behind.
        SessionManager.getInstance().logout("test");
        LaunchActivity activity = AppStart.start();
        ProfileFragment profile = (ProfileFragment) AppStart.tab(activity, 5);
        profile.requireView().findViewById(R.id.btnLogin).performClick();
        // The login button starts LoginActivity by intent. The shadow records that intent instead
        // of running it, so the test must build the activity itself.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());

        // Building LoginActivity from the recorded intent gives it the same extras that the
        // profile tab sent.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // AppStart.login returns the refusal text the screen shows. The session must stay logged
        // out afterwards.
        assertEquals("wrong user name or password", AppStart.login(login, "sara", "nope"));
        assertFalse(SessionManager.getInstance().isLoggedIn());

        // The same LoginActivity instance is reused for the right password. On success it finishes
        // itself and starts LaunchActivity again, so the profile checked next comes from a fresh
        // launch.
        AppStart.login(login, "sara", "sara123");
        assertTrue(login.isFinishing());
        assertEquals("u1", SessionManager.getInstance().getProfile().getId());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), next.getComponent().getClassName());
        // The restarted app is launched from the intent the login screen sent, so its profile tab
        // reflects the new session.
        ProfileFragment shown = (ProfileFragment) AppStart.tab(AppStart.launch(next), 5);
        assertTrue(shown.userNameText.getText().toString().contains("Sara"));
        // A hidden login button on the fresh profile confirms that the tab sees the logged-in
        // state.
        assertEquals(View.GONE, shown.loginButton.getVisibility());
    }

    @Test
    public void theOwnProfileShowsTheUserAndMyPlaylistsOpensTheirList() throws Exception {
        AppStart.loginAs("sara", "sara123");
        LaunchActivity activity = AppStart.start();
        ProfileFragment profile = (ProfileFragment) AppStart.tab(activity, 5);

        assertTrue(profile.userNameText.getText().toString().contains("Sara"));
        assertTrue(profile.bioText.getText().toString().contains("Singer"));
        assertEquals(View.VISIBLE, profile.uploadButton.getVisibility());   // sara is a talent

        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})   // a tap dims the row only while pressed
            profile.myPlaylistRow.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
        // A delta of 0 demands an alpha of exactly 1 once the finger is lifted.
        assertEquals(1f, profile.myPlaylistRow.getAlpha(), 0f);
        profile.myPlaylistRow.performClick();
        // The pump lets the fragment transaction and the playlist load finish before the top
        // fragment is read.
        AppStart.pump(1000);
        PlaylistFragment mine = (PlaylistFragment) AppStart.top(activity);
        // The list type is passed as the enum's ordinal in the "type" argument, so ordinals are
        // compared.
        assertEquals(PlaylistFragment.PlaylistType.Mine.ordinal(), mine.requireArguments().getInt("type"));
        // The items list can hold entries that are not PlayList objects, so it is filtered with
        // instanceof before names are read.
        assertTrue(mine.items.stream().anyMatch(o -> o instanceof PlayList && ((PlayList) o).getName().contains("Morning")));
    }

    @Test
    public void anotherUsersPlaylistBoxListsThePlaylistsThatUserFollows() throws Exception {
        AppStart.loginAs("sara", "sara123");
        LaunchActivity activity = AppStart.start();
        // The other user's profile is pushed directly by id instead of being reached by
        // navigation.
        activity.pushFragment(ProfileFragment.newInstance("u2"));   // omid, who follows "Morning"
        AppStart.pump(1000);
        AppStart.top(activity).requireView().findViewById(R.id.llcPlayList).performClick();
        AppStart.pump(1000);
        PlaylistFragment followed = (PlaylistFragment) AppStart.top(activity);
        // USER_ID carries the viewed user's id, not the logged-in user's. That is why the list
        // shows the playlists u2 follows.
        assertEquals("u2", followed.requireArguments().getString("USER_ID"));
        assertTrue(followed.items.stream().anyMatch(o -> o instanceof PlayList && ((PlayList) o).getName().contains("Morning")));
    }

    @Test
    public void changingToTalentShowsUploadAndLogoutClearsTheSession() throws Exception {
        AppStart.loginAs("omid", "omid123");
        LaunchActivity activity = AppStart.start();
        ProfileFragment profile = (ProfileFragment) AppStart.tab(activity, 5);
        // A non-talent account hides the upload button.
        assertEquals(View.GONE, profile.uploadButton.getVisibility());

        // The change-account row asks for confirmation in an AlertDialog. Only its positive button
        // actually switches the account.
        profile.changeAccountRow.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.pump(1000);
        // The same fragment instance updates in place, and the session profile is now marked as a
        // talent.
        assertEquals(View.VISIBLE, profile.uploadButton.getVisibility());
        assertTrue(SessionManager.getInstance().getProfile().isTalent());

        // Logout also asks through an AlertDialog, confirmed the same way.
        profile.logoutRow.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.pump(200);
        assertFalse(SessionManager.getInstance().isLoggedIn());
        // After logout the login button reappears on the fragment already shown.
        assertEquals(View.VISIBLE, profile.loginButton.getVisibility());
    }
}
