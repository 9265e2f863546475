package net.valbevik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.adapters.TabPagerAdapter;
import app.data.SessionManager;
import app.fragments.ProfileFragment;
import net.valbevik.app.ui.activities.LoginActivity;
import xyz.musicgram.app.R;

/** Log in from the profile tab, see the own profile, open its rows, become talent, log out. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    static Fragment tab(LaunchActivity activity, int i) throws InterruptedException {
        Fragment main = activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        ((TabLayout) main.requireView().findViewById(R.id.tab_layout)).getTabAt(i).select();
        StartPathTest.pump(500);
        ViewPager pager = main.requireView().findViewById(R.id.view_pager);
        return ((TabPagerAdapter) pager.getAdapter()).getItem(i);
    }

    /** Fills and sends the login form; returns the error text shown. */
    static String login(LoginActivity login, String user, String password) throws InterruptedException {
        ((EditText) login.findViewById(R.id.txtUserName)).setText(user);
        ((EditText) login.findViewById(R.id.txtPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        StartPathTest.pump(800);
        return ((TextView) login.findViewById(R.id.txtLoginError)).getText().toString();
    }

    /** Logs in through LoginActivity (as the app's login prompt opens it). */
    static void loginAs(String user, String password) throws InterruptedException {
        TestServer.start();
        SessionManager.getInstance().logout("test");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("from", "profile fragment")).setup().get();
        login(login, user, password);
        assertTrue(SessionManager.getInstance().isLoggedIn());
    }

    @Test
    public void theProfileTabLogsInAndAWrongPasswordShowsTheRefusal() throws Exception {
        SessionManager.getInstance().logout("test");
        LaunchActivity activity = StartPathTest.startApp();
        ProfileFragment profile = (ProfileFragment) tab(activity, 5);
        profile.requireView().findViewById(R.id.btnLogin).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        assertEquals("wrong user name or password", login(login, "sara", "nope"));
        assertTrue(!SessionManager.getInstance().isLoggedIn());

        login(login, "sara", "sara123");
        assertTrue(login.isFinishing());
        assertTrue(SessionManager.getInstance().isLoggedIn());
        assertEquals("u1", SessionManager.getInstance().getProfile().getId());
    }
}
