/*
 * Opens ProfileActivity from the profile tab's menu after a login, as a user would, and drives its
 * rows: name and bio input dialogs, the play quality sheet, a switch row, the avatar upload and
 * the contact form. Rows are found by item type and dialogs are answered through their EditTexts;
 * the server's data and the saved preferences outlive a test, so each test puts back what it
 * changes.
 */
package net.valbevik.app.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.common.Preferences;
import app.data.SessionManager;
import app.fragments.AppStart;
import app.fragments.ProfileFragment;
import app.network.ResponseCache;
import app.ui.widgets.ToggleRow;
import items.ProfileItem;
import media.AudioQuality;
import net.valbevik.app.ApplicationLoader;
import net.valbevik.app.LaunchActivity;
import net.valbevik.app.TestApplicationLoader;
import net.valbevik.app.models.Media;
import widgets.ValueRow;
import xyz.musicgram.app.R;

/** Issue 10 job 5 (settings from the profile menu) and its rules: name/bio limits, the contact limiter. */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    /**
     * Logs in, opens tab index 5 as ProfileFragment and selects menu item id 2, then builds
     * ProfileActivity from the intent that started; the 300 ms pump lets it settle.
     */
    private static ProfileActivity openSettings() throws Exception {
        AppStart.loginAs("sara", "sara123");
        LaunchActivity app = AppStart.start();
        ProfileFragment profile = (ProfileFragment) AppStart.tab(app, 5);
        profile.onOptionsItemSelected(new RoboMenuItem(2));
        Intent intent = shadowOf(app).getNextStartedActivity();
        ProfileActivity settings = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        AppStart.pump(300);
        return settings;
    }

    /**
     * The row list is the first child of the R.id.nsph container. A row is the item whose type
     * equals the given index field; the scroll and pump come first because
     * findViewHolderForAdapterPosition returns only holders that are laid out.
     */
    private static View row(ProfileActivity settings, int id) throws InterruptedException {
        RecyclerView list = (RecyclerView) ((ViewGroup) settings.findViewById(R.id.nsph)).getChildAt(0);
        for (int i = 0; i < settings.items.size(); i++) {
            if (settings.items.get(i).getType() == id) {
                list.scrollToPosition(i);
                AppStart.pump(100);
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no row " + id);
    }

    /**
     * Collects matches depth first, each parent before its children and the root included, so
     * fields come back in layout order.
     */
    private static <T extends View> List<T> views(View root, Class<T> type, List<T> found) {
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) views(((ViewGroup) root).getChildAt(i), type, found);
        return found;
    }

    /** Fills the latest input dialog's fields and presses its positive button. */
    private static void answer(String... texts) throws InterruptedException {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        List<EditText> fields = views(dialog.getWindow().getDecorView(), EditText.class, new ArrayList<>());
        // The i-th text goes to the i-th field found; more texts than fields fail with an index
        // error, and any extra fields keep their text.
        for (int i = 0; i < texts.length; i++) fields.get(i).setText(texts[i]);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The 800 ms pump gives the save time to reach the server and its answer time to update
        // the session and the rows.
        AppStart.pump(800);
    }

    @Test
    public void editsTheNameWithinItsLimitAndSetsThePlayQuality() throws Exception {
        ProfileActivity settings = openSettings();

        String name = SessionManager.getInstance().getProfile().getDisplayName();
        row(settings, settings.nameIndex).performClick();
        answer("Sara B");
        assertEquals("Sara B", SessionManager.getInstance().getProfile().getDisplayName());
        // Item 2 of the list is the name row, and its shown value follows the saved name.
        assertEquals("Sara B", ((ProfileItem.EditItem) settings.items.get(2)).value);
        row(settings, settings.nameIndex).performClick();
        answer(name);   // the stub server's data outlives this test

        String bio = SessionManager.getInstance().getProfile().getBio();
        row(settings, settings.bioIndex).performClick();
        // A char array of 71 zeros turned into 71 'b's is one over the 70-character bio limit, so
        // a toast names the limit and the bio stays unchanged.
        answer(new String(new char[71]).replace('\0', 'b'));
        assertEquals("bio is more than 70 character!", ShadowToast.getTextOfLatestToast());
        assertEquals(bio, SessionManager.getInstance().getProfile().getBio());

        ValueRow quality = (ValueRow) row(settings, settings.playQualityIndex);
        quality.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        for (TextView t : views(sheet.getWindow().getDecorView(), TextView.class, new ArrayList<>()))
            if ("320 kbps".contentEquals(t.getText())) t.performClick();
        assertEquals(320, AudioQuality.getInstance().getPlayQuality());
        assertEquals("320k", quality.getValue());
        // A Media made after the change gets a full link ending in its path plus ?quality=320, so
        // the chosen quality reaches stream requests.
        Media stream = new Media();
        stream.setLink("files/audio/1.wav");
        assertTrue(stream.getLink().endsWith("/files/audio/1.wav?quality=320"));
    }

    @Test
    public void aTapOnARowsSwitchRunsTheRowSoWhatShowsIsSavedAndTheSettingsHaveNoSearchIcon() throws Exception {
        ProfileActivity settings = openSettings();
        ToggleRow queue = (ToggleRow) row(settings, settings.addToQueueIndex);
        boolean before = Preferences.isAppendToPlayQueue();
        View toggle = queue.getChildAt(1);
        // The switch is the row's second child. A down and an up at its centre, in the row's
        // coordinates and 10 ms apart, make a tap.
        float x = toggle.getLeft() + toggle.getWidth() / 2f, y = toggle.getTop() + toggle.getHeight() / 2f;
        queue.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        queue.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        AppStart.pump(300);
        // The tap must flip the saved preference and the shown check together.
        assertEquals(!before, Preferences.isAppendToPlayQueue());
        assertEquals(!before, queue.isChecked());
        assertNull(((Toolbar) settings.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_search));
    }

    @Test
    public void aSavedNightModeIsAppliedAtStart() throws Exception {
        // Saves night mode, then reruns ApplicationLoader.onCreate through restart, as the next
        // launch would.
        Preferences.setNightMode(true);
        try {
            ((TestApplicationLoader) RuntimeEnvironment.getApplication()).restart();
            assertTrue(ApplicationLoader.nightMode);   // what the settings' switch reads
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        } finally {
            // These statics and preferences stay set in the sandbox after the test, so all three
            // are reset even when an assertion fails.
            Preferences.setNightMode(false);
            ApplicationLoader.nightMode = false;
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    @Test
    public void theFabUploadsAPickedAvatar() throws Exception {
        ProfileActivity settings = openSettings();
        settings.findViewById(R.id.fab).performClick();
        // The FAB's activity-for-result intent is answered below with RESULT_OK and a file URI.
        Intent crop = shadowOf(settings).getNextStartedActivityForResult().intent;
        // A 4-byte file in the cache dir is the picked picture; its bytes are never checked, only
        // where the upload lands.
        File picture = new File(settings.getCacheDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        shadowOf(settings).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        AppStart.pump(800);
        assertTrue(SessionManager.getInstance().getProfile().getProfileImage().contains("files/upload/u1-"));
    }

    @Test
    public void theContactFormSendsOnceAMinute() throws Exception {
        // Turns the response cache on and clears its static instance by reflection, so the next
        // use builds a cache that sees the switch.
        Preferences.setCacheStatus(true);
        Field cache = ResponseCache.class.getDeclaredField("instance");
        cache.setAccessible(true);
        cache.set(null, null);   // the cache reads its switch when made
        try {
            ProfileActivity settings = openSettings();
            row(settings, settings.contactUsIndex).performClick();
            answer("Hello", "A question");
            assertEquals("Send Success.", ShadowToast.getTextOfLatestToast());

            Dialog sent = ShadowDialog.getLatestDialog();
            // A second try right after a send opens no new dialog and shows the cache message
            // instead.
            row(settings, settings.contactUsIndex).performClick();
            assertSame(sent, ShadowDialog.getLatestDialog());
            assertEquals(settings.getString(R.string.app_comment_cache_message), ShadowToast.getTextOfLatestToast());
        } finally {
            // Turns the cache off and clears the instance again, so later tests build a cache that
            // sees it off.
            Preferences.setCacheStatus(false);
            cache.set(null, null);
        }
    }
}
