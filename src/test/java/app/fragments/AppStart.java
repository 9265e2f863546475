package app.fragments;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.robolectric.Robolectric;

import app.adapters.TabPagerAdapter;
import app.data.SessionManager;
import net.valbevik.app.LaunchActivity;
import net.valbevik.app.SplashActivity;
import net.valbevik.app.ui.activities.LoginActivity;
import xyz.musicgram.app.R;

/** Test helper: the app started from its splash screen against the stub server, logged in or not. */
public final class AppStart {
    private AppStart() {
    }

    public static void pump(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static LaunchActivity start() throws InterruptedException {
        return launch(splashNext(Robolectric.setupActivity(SplashActivity.class)));
    }

    /** Runs the splash till it has started its next activity and finished (both from its own thread); returns that intent. */
    public static Intent splashNext(SplashActivity splash) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 250 && (next == null || !splash.isFinishing()); i++) {
            pump(20);
            if (next == null) next = shadowOf(splash).getNextStartedActivity();
        }
        return next;
    }

    /** Sets up the LaunchActivity the splash started. */
    public static LaunchActivity launch(Intent next) throws InterruptedException {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, next).setup().get();
        pump(300);
        return launch;
    }

    public static Fragment tab(LaunchActivity activity, int i) throws InterruptedException {
        Fragment main = activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        ((TabLayout) main.requireView().findViewById(R.id.tab_layout)).getTabAt(i).select();
        pump(800);
        return ((TabPagerAdapter) ((ViewPager) main.requireView().findViewById(R.id.view_pager)).getAdapter()).getItem(i);
    }

    /** Opens a screen, which sends its request, and leaves it before the looper can bring the answer. */
    public static void openAndLeave(LaunchActivity activity, BaseFragment screen) {
        activity.pushFragment(screen);
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.onBackPressed();
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    /** The fragment on top of the host's fragment container. */
    public static Fragment top(LaunchActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    /** Fills and sends the login form; returns the error text it shows. */
    public static String login(LoginActivity login, String user, String password) throws InterruptedException {
        ((EditText) login.findViewById(R.id.txtUserName)).setText(user);
        ((EditText) login.findViewById(R.id.txtPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        pump(800);
        return ((TextView) login.findViewById(R.id.txtLoginError)).getText().toString();
    }

    /** Logs in through LoginActivity, as the app's login prompt opens it. */
    public static void loginAs(String user, String password) throws InterruptedException {
        SessionManager.getInstance().logout("test");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("from", "profile fragment")).setup().get();
        login(login, user, password);
        assertTrue(SessionManager.getInstance().isLoggedIn());
    }
}
