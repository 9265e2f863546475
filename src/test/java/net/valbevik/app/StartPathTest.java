/*
 * Follows the app's start as a user would. SplashActivity is set up, the intent it starts is
 * launched as LaunchActivity, and MainFragment's TabLayout and ViewPager are walked page by page.
 * Each tab must show its own fragment type, resumed and visible, with the action bar title taken
 * from that tab's string; it takes two back presses to finish.
 */
package net.valbevik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.adapters.TabPagerAdapter;
import app.fragments.AppStart;
import app.fragments.ArtistFragment;
import app.fragments.HomeFragment;
import app.fragments.MainFragment;
import app.fragments.NewestFragment;
import app.fragments.PlaylistFragment;
import app.fragments.ProfileFragment;
import app.fragments.SearchFragment;
import xyz.musicgram.app.R;

/** The start (the app pointed at the stub server by TestApplicationLoader): the splash leads to LaunchActivity, whose MainFragment shows six tabs; back twice leaves. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    @Test
    public void splashLeadsToSixTabsAndBackTwiceLeaves() throws Exception {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // AppStart.splashNext returns the intent the splash started, or null if it started none,
        // which the message then reports.
        Intent next = AppStart.splashNext(splash);
        assertNotNull("splash started nothing", next);
        assertEquals(LaunchActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        LaunchActivity activity = AppStart.launch(next);

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        assertTrue(shown instanceof MainFragment);
        TabLayout tabs = shown.requireView().findViewById(R.id.tab_layout);
        ViewPager pager = shown.requireView().findViewById(R.id.view_pager);
        assertEquals(6, tabs.getTabCount());

        // Both arrays follow tab order from 0 to 5, so expected[i] and titles[i] describe tab i.
        Class<?>[] expected = {HomeFragment.class, NewestFragment.class, ArtistFragment.class,
                PlaylistFragment.class, SearchFragment.class, ProfileFragment.class};
        int[] titles = {R.string.home, R.string.newest, R.string.artist, R.string.playlist, R.string.search, R.string.profile};
        // Tabs are visited from last to first, so the walk ends back on the home page before the
        // back presses.
        for (int i = expected.length - 1; i >= 0; i--) {
            tabs.getTabAt(i).select();
            AppStart.pump(100);
            assertEquals(i, pager.getCurrentItem());
            // getItem(i) must hand back the fragment already shown, since only that instance can
            // be resumed and on screen.
            Fragment page = ((TabPagerAdapter) pager.getAdapter()).getItem(i);
            assertTrue(expected[i].isInstance(page));
            assertTrue(page.isResumed() && page.getView() != null && page.getView().isShown());
            assertEquals(activity.getString(titles[i]), activity.getSupportActionBar().getTitle().toString());
        }

        // The first back press, made on the home page, leaves the activity running; only the
        // second one finishes it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
