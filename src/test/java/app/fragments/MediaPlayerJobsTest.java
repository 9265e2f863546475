/*
 * Tests media lists, playback with the mini player and player screen, the per-row sheet and
 * downloads under Robolectric, with the player service run by hand. Starting playback queues
 * service intents on the application; deliver and deliverNow drain them into one PlayerService
 * built on first use and kept in a field for the rest of the test. ExoPlayer plays on its own
 * thread, so run moves the main looper's clock in small steps with short real sleeps so both sides
 * make progress. Tests then read PlayerController, PlayerService's player, fragment views, the
 * like, bookmark and download stores, and files in the external cache.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.google.android.exoplayer2.Player;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.common.ItemTypes;
import app.common.Localization;
import app.common.Preferences;
import app.data.LikeStore;
import app.data.BookmarkStore;
import app.data.DownloadStore;
import app.events.NotificationCenter;
import app.player.PlayerController;
import net.valbevik.app.LaunchActivity;
import net.valbevik.app.PlayerService;
import net.valbevik.app.models.Media;

/** Issue 7 jobs: media lists, tap to play with the mini player, the player screen, the row sheet, downloads. */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayerJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Main looper and clock run on, so ExoPlayer's playback thread moves too. */
    private static void run(long millis) throws InterruptedException {
        // Each step idles the main looper by 50 ms of fake time, then sleeps 10 ms of real time;
        // run(1500) makes 30 steps, and a length not divisible by 50 rounds up, so run(120) makes
        // three.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    private static MediaListFragment openList(LaunchActivity activity, MediaListFragment.MediaListType type) throws InterruptedException {
        MediaListFragment list = MediaListFragment.newInstance(0, true, type);
        // The fragment goes on top of the activity's stack; the 1500 ms pump gives it time to load
        // its list.
        activity.pushFragment(list);
        AppStart.pump(1500);
        return list;
    }

    private static List<Integer> ids(MediaListFragment list) {
        // Ids in list order, so the tests can check membership without comparing Media objects.
        return list.mediaList.stream().map(Media::getId).collect(Collectors.toList());
    }

    /** The row's tap, at x pixels from its left edge. */
    private static void tapRow(MediaListFragment list, int position, float x) {
        // The ACTION_DOWN event records where the tap lands before the click; the tests tap 10 px
        // in to play a row and 20 px from the right edge to open its sheet. A row not laid out
        // gives null here.
        View row = list.recyclerView.getLayoutManager().findViewByPosition(position);
        long now = SystemClock.uptimeMillis();
        list.recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, row.getLeft() + x, row.getTop() + 1, 0));
        row.performClick();
    }

    private static boolean clickText(View view, String text) {
        // Depth-first search for the first TextView showing exactly this text; a match with no
        // click listener returns false and the search moves on.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static void clickInSheet(String text) throws InterruptedException {
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The failure message names the missing text, then the pump lets the tapped action run.
        assertTrue("no \"" + text + "\" in the sheet", clickText(sheet.getWindow().getDecorView(), text));
        AppStart.pump(300);
    }

    /** The service as the system runs it: created once, then handed every intent started for it. */
    private PlayerService service;

    private void deliver() throws InterruptedException {
        deliverNow();
        // After the intents are handled, the pump lets the main looper carry out what the service
        // posted.
        AppStart.pump(100);
    }

    /** Hands the started intents to the service without running the main looper, so the player's own answer is read before the track plays on. */
    private void deliverNow() {
        // Created once per test instance and reused, so every intent reaches the same player, as
        // it would with a running service.
        if (service == null) service = Robolectric.buildService(PlayerService.class).create().get();
        Intent intent;
        // Drains every start intent queued since the last call, in order, each with flags 0 and
        // start id 1.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            service.onStartCommand(intent, 0, 1);
        }
    }

    private static void awaitPlaying(boolean playing) throws InterruptedException {
        // Waits up to 100 rounds of run(100), about 10 s of looper time, then asserts the playing
        // state.
        for (int i = 0; i < 100 && PlayerService.isPlaying() != playing; i++) run(100);
        assertEquals(playing, PlayerService.isPlaying());
    }

    @Test
    public void onlineAndLocalListsLoadAndAMissingDownloadIsDropped() throws Exception {
        LaunchActivity activity = AppStart.start();
        MediaListFragment online = openList(activity, MediaListFragment.MediaListType.NEW_SOUNDS);
        // The seed has five new sounds.
        assertEquals(5, online.mediaList.size());
        assertEquals(View.VISIBLE, online.recyclerView.getVisibility());

        // Both media get a download record, but only the first gets a file, under its unique id in
        // the temp folder of the external cache.
        Media kept = online.mediaList.get(0), gone = online.mediaList.get(1);
        BookmarkStore.getInstance().saveMedia(kept);
        LikeStore.getInstance().saveMedia(gone);
        DownloadStore.getInstance().saveMedia(kept);
        DownloadStore.getInstance().saveMedia(gone);
        File file = new File(app.getExternalCacheDir(), "temp/" + DownloadStore.getInstance().getMedia(kept.getId()).getUnique_Id());
        // The non-short-circuit | makes both mkdirs and createNewFile run; the check passes if
        // either created something.
        assertTrue(file.getParentFile().mkdirs() | file.createNewFile());

        assertTrue(ids(openList(activity, MediaListFragment.MediaListType.BOOKMARK)).contains(kept.getId()));
        assertTrue(ids(openList(activity, MediaListFragment.MediaListType.LIKED)).contains(gone.getId()));
        MediaListFragment downloaded = openList(activity, MediaListFragment.MediaListType.DOWNLOADED);
        // Opening the downloaded list keeps the record whose file exists, points its link at that
        // file, and removes the other record from the store.
        assertEquals(1, downloaded.mediaList.size());
        assertEquals(file.getAbsolutePath(), downloaded.mediaList.get(0).link);
        assertNull(DownloadStore.getInstance().getMedia(gone.getId()));

        HomeNewestJobsTest.addCopies("media", 0, 45);   // 50 sounds fill a page
        MediaListFragment full = openList(activity, MediaListFragment.MediaListType.NEW_SOUNDS);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Going offline before the scroll makes the next page's request fail.
        shadowOf(cm).setActiveNetworkInfo(null);
        HomeNewestJobsTest.scrollToEnd(full.recyclerView);   // the next page, tried offline, leaves no loading row
        assertEquals(50, full.mediaList.size());
        assertFalse(full.mediaList.contains(null));
    }

    @Test
    public void eventsThatComeBeforeTheMainScreenHasItsViewsWaitForThem() throws Exception {
        LaunchActivity activity = AppStart.start();
        // The fragment is capped at CREATED, so it has no views; the events posted next must not
        // try to use them, and its view must stay null.
        MainFragment early = new MainFragment();
        activity.getSupportFragmentManager().beginTransaction().add(early, "early")
                .setMaxLifecycle(early, Lifecycle.State.CREATED).commitNow();
        NotificationCenter.getInstance().postEvent(ItemTypes.playerStateChanged, "changeIcon", true);
        NotificationCenter.getInstance().postEvent(ItemTypes.backToMainTabs);
        assertNull(early.getView());
    }

    @Test
    public void aTappedRowPlaysWithTheMiniPlayerAndThePlayerScreenWorks() throws Exception {
        AppStart.loginAs("sara", "sara123");
        // Repeat is set to ALL before start, so the player begins in that mode.
        Preferences.setMusicRepeat(Preferences.RepeatMode.ALL);
        LaunchActivity activity = AppStart.start();
        MediaListFragment list = openList(activity, MediaListFragment.MediaListType.NEW_SOUNDS);
        tapRow(list, 1, 10);
        Media media = list.mediaList.get(1);
        assertEquals(media.getId(), PlayerController.getInstance().getCurrentMedia().getId());
        // Tapping one row queues the whole list of five.
        assertEquals(5, PlayerController.getInstance().getQueueSize());

        deliver();
        awaitPlaying(true);
        AppStart.pump(500);
        // the 2 s tracks may have moved on: the screens follow whatever the player is on
        Media current = PlayerController.getInstance().getCurrentMedia();
        // The player's current item carries its Media as the tag; its id must match the
        // controller's current media.
        assertEquals(current.getId(), ((Media) PlayerService.getPlayer().getCurrentMediaItem().localConfiguration.tag).getId());
        PlayerFragment player = (PlayerFragment) AppStart.top(activity);
        // The player screen shows the localized name, while the mini player's text is the English
        // pick.
        assertEquals(Localization.localize(current.getName()), player.titleText.getText().toString());
        MainFragment main = null;
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment) main = (MainFragment) f;
        }
        assertEquals(Localization.pickLocalized(current.getName(), "en"), main.nameText.getText().toString());

        // the repeat button cycles ALL -> REPEAT -> SHUFFLE -> ALL on the player
        player.shuffleButton.performClick();
        assertEquals(Player.REPEAT_MODE_ONE, PlayerService.getPlayer().getRepeatMode());
        player.shuffleButton.performClick();
        assertTrue(PlayerService.getPlayer().getShuffleModeEnabled());
        assertEquals(Player.REPEAT_MODE_ALL, PlayerService.getPlayer().getRepeatMode());
        player.shuffleButton.performClick();
        assertFalse(PlayerService.getPlayer().getShuffleModeEnabled());

        // seek bar to the middle of the "00:02" track
        player.seekBar.setProgress(50);
        // setProgress alone is not a user seek; calling onStopTrackingTouch sends it, and
        // deliverNow hands over the seek before the looper runs, so the position is read before
        // the track plays on.
        shadowOf(player.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(player.seekBar);
        deliverNow();
        long position = PlayerService.getPlayer().getCurrentPosition();
        // Half of the two-second track is 1000 ms; 200 ms of slack covers playback between the
        // seek and the read.
        assertTrue("position " + position, position >= 1000 && position < 1200);

        // like: the count comes from the server
        player.rateButton.performClick();
        run(1500);
        // The expected count is the like count the list loaded plus one, formatted the way the
        // screen formats counts.
        assertEquals(Localization.formatCount(media.getLike() + 1), player.likeCountText.getText().toString());

        // next moves the player on; the mini player's close stops it
        int before = PlayerService.getPlayer().getCurrentMediaItemIndex();
        player.nextButton.performClick();
        deliverNow();
        // With five items and repeat ALL the index wraps: from 4, next gives 0.
        assertEquals((before + 1) % 5, PlayerService.getPlayer().getCurrentMediaItemIndex());
        AppStart.pump(100);
        // After the pump the controller's index must agree with the player's.
        assertEquals(PlayerController.getInstance().getCurrentIndex(), PlayerService.getPlayer().getCurrentMediaItemIndex());
        main.playButton.performClick();
        deliver();
        // The mini player's play button pauses here, since the track was playing.
        awaitPlaying(false);
        main.closeButton.performClick();
        deliver();
        // Closing releases the player, so the service no longer holds one.
        assertNull(PlayerService.getPlayer());
    }

    @Test
    public void theRowSheetQueuesAndDownloadsIntoTheDownloadedList() throws Exception {
        AppStart.loginAs("sara", "sara123");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LaunchActivity activity = AppStart.start();
        MediaListFragment list = openList(activity, MediaListFragment.MediaListType.NEW_SOUNDS);
        // A one-item queue, so the row added to the queue lands at index 1.
        PlayerController.getInstance().play(app, list.mediaList.subList(0, 1), 0, "sheet");
        int width = list.recyclerView.getWidth();

        tapRow(list, 3, width - 20);
        clickInSheet(app.getString(xyz.musicgram.app.R.string.add_to_queue));
        assertEquals(list.mediaList.get(3).getId(), PlayerController.getInstance().getMediaAt(1).getId());

        // selection: long press a row, then "fav" saves it to the bookmarks
        list.recyclerView.getLayoutManager().findViewByPosition(4).performLongClick();
        list.optionsMenu.performIdentifierAction(11, 0);
        AppStart.pump(300);
        assertTrue(BookmarkStore.getInstance().hasMedia(list.mediaList.get(4).getId()));

        Media media = list.mediaList.get(2);
        tapRow(list, 2, width - 20);
        clickInSheet(app.getString(xyz.musicgram.app.R.string.download));
        clickInSheet(app.getString(xyz.musicgram.app.R.string.q128kb));
        clickInSheet(app.getString(xyz.musicgram.app.R.string.download));
        // The download's file name is the unique id the store keeps for it.
        File file = new File(app.getExternalCacheDir(), "temp/" + DownloadStore.getInstance().getMedia(media.getId()).getUnique_Id());
        // Polls up to 50 times, 100 ms each, for the file; more than 1000 bytes shows content was
        // written, not an empty file.
        for (int i = 0; i < 50 && !file.exists(); i++) AppStart.pump(100);
        assertTrue(file.length() > 1000);
        assertTrue(ids(openList(activity, MediaListFragment.MediaListType.DOWNLOADED)).contains(media.getId()));
    }
}
