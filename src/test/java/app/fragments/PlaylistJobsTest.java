/*
 * Tests the playlist tab and page, following, the create form with its checks, and adding media to
 * a playlist under Robolectric against the stub server. A helper finds a playlist in a fragment's
 * mixed item list by part of its name and clicks its row; paging, refresh and circle helpers come
 * from HomeNewestJobsTest and ArtistJobsTest. The create test answers the image cropper by hand:
 * it runs the cropper activity, gives its picker a generated PNG, and hands the cropper's result
 * back to the launching activity.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.imagepicker.ImageCropActivity;
import app.playlists.PlaylistDialogs;
import net.valbevik.app.LaunchActivity;
import net.valbevik.app.models.Media;
import net.valbevik.app.models.PlayList;
import xyz.musicgram.app.R;

/** Issue 8: the playlist tab and page, follow, create (with its form checks) and add media. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistJobsTest {

    /**
     * Returns the first PlayList whose name contains the text, skipping other item types; throwing
     * instead of returning -1 lets a bare call serve as an assertion.
     */
    private static int indexOf(ArrayList<Object> items, String name) {
        for (int i = 0; i < items.size(); i++)
            if (items.get(i) instanceof PlayList && ((PlayList) items.get(i)).getName().contains(name)) return i;
        throw new AssertionError("no playlist " + name);
    }

    /**
     * Scrolls first so the holder is bound; an unbound position would give a null holder and a
     * failing click.
     */
    private static void click(PlaylistFragment list, String name) throws InterruptedException {
        int i = indexOf(list.items, name);
        list.recyclerView.scrollToPosition(i);
        AppStart.pump(200);
        list.recyclerView.findViewHolderForAdapterPosition(i).itemView.performClick();
        AppStart.pump(1000);
    }

    @Test
    public void theTabListsOnlinePlaylistsAndThePageShowsOneAndItsOwner() throws Exception {
        LaunchActivity app = AppStart.start();
        // Tab index 3 is the playlist tab.
        PlaylistFragment tab = (PlaylistFragment) AppStart.tab(app, 3);
        click(tab, "Morning");

        PlaylistPageFragment page = (PlaylistPageFragment) AppStart.top(app);
        assertTrue(page.nameText.getText().toString().contains("Morning"));
        assertEquals("1", page.followerCountText.getText().toString());
        assertEquals(2, ((com.google.android.material.tabs.TabLayout) page.requireView().findViewById(R.id.tab_layout)).getTabCount());

        // The follower area is found from the owner text's root view; tapping it must open a
        // fragment whose "param1" argument is "u1".
        page.ownerText.getRootView().findViewById(R.id.llcFollower).performClick();
        AppStart.pump(500);
        assertEquals("u1", AppStart.top(app).requireArguments().getString("param1"));
    }

    @Test
    public void theTabPagesUntilAnEmptyPageAndARefreshShowsPageOneAndPagesOn() throws Exception {
        HomeNewestJobsTest.addCopies("playlists", 1, 52);   // of the public "Trip"
        PlaylistFragment tab = (PlaylistFragment) AppStart.tab(AppStart.start(), 3);
        // The section items are what remains once the 50 playlists of a full first page are taken
        // away.
        int sections = tab.items.size() - 50;
        for (int i = 0; i < 2; i++) HomeNewestJobsTest.scrollToEnd(tab.recyclerView);
        // The first scroll adds the last 4 playlists from page two, the second gets the empty page
        // three.
        assertEquals(sections + 54, tab.items.size());
        assertTrue(tab.empty);   // page 3 came back empty

        HomeNewestJobsTest.pullToRefresh(tab.swipeRefreshLayout);
        assertEquals(View.VISIBLE, tab.recyclerView.getVisibility());
        // A refresh replaces the list with page one rather than appending, then paging goes on to
        // the same 54.
        assertEquals(sections + 50, tab.items.size());
        HomeNewestJobsTest.scrollToEnd(tab.recyclerView);
        assertEquals(sections + 54, tab.items.size());
    }

    @Test
    public void aMostPopularCircleOpensThePlaylistItShows() throws Exception {
        LaunchActivity app = AppStart.start();
        PlaylistFragment tab = (PlaylistFragment) AppStart.tab(app, 3);
        PlaylistPageFragment page = (PlaylistPageFragment) ArtistJobsTest.openFirstCircle(tab, tab.recyclerView, 3);
        assertEquals("Morning", page.nameText.getText().toString());
        assertEquals("1", page.followerCountText.getText().toString());   // loaded from the server by the circle's id
    }

    @Test
    public void followingAPlaylistFollowsTheServersAnswer() throws Exception {
        AppStart.loginAs("omid", "omid123");
        LaunchActivity app = AppStart.start();
        // The page is opened by id alone, so every field must come from the server.
        app.pushFragment(PlaylistPageFragment.newInstanceById(1));
        AppStart.pump(1000);
        PlaylistPageFragment page = (PlaylistPageFragment) AppStart.top(app);
        assertEquals(View.VISIBLE, page.unfollowButton.getVisibility());   // omid follows "Morning"
        // Polls up to 50 times, 50 ms each, for the cover image to load.
        for (int i = 0; i < 50 && page.coverImage.getDrawable() == null; i++) AppStart.pump(50);
        assertTrue(page.coverImage.getDrawable() != null);   // the cover the server sent

        // Each tap waits for the server's answer before the other button becomes visible.
        page.unfollowButton.performClick();
        AppStart.pump(800);
        assertEquals(View.VISIBLE, page.followButton.getVisibility());
        page.followButton.performClick();
        AppStart.pump(800);
        assertEquals(View.VISIBLE, page.unfollowButton.getVisibility());
    }

    @Test
    public void createsAPlaylistWithAPickedCoverAfterTheFormChecks() throws Exception {
        AppStart.loginAs("omid", "omid123");
        LaunchActivity app = AppStart.start();
        app.pushFragment(CreatePlaylistFragment.newInstance());
        AppStart.pump(300);
        CreatePlaylistFragment form = (CreatePlaylistFragment) AppStart.top(app);

        // The form checks the name first, then the image, so each message appears only once the
        // earlier check passes.
        form.createButton.performClick();
        assertEquals("Name is empty!", ShadowToast.getTextOfLatestToast());
        form.nameInput.setText("Road trip");
        form.createButton.performClick();
        assertEquals("Please select an image!", ShadowToast.getTextOfLatestToast());

        // the cover: the cropper's picker is answered with a picture the test makes
        form.thumbnail.performClick();
        // The thumbnail tap starts the cropper for a result; the captured intent is needed to
        // return that result.
        ShadowActivity.IntentForResult crop = shadowOf(app).getNextStartedActivityForResult();
        // setup runs the cropper's lifecycle, during which it starts its own picker, read just
        // below.
        ImageCropActivity cropper = Robolectric.buildActivity(ImageCropActivity.class, crop.intent).setup().get();
        File picture = new File(app.getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(2000, 1500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker is answered with the generated file's URI; the cropper must then finish with
        // RESULT_OK.
        shadowOf(cropper).receiveResult(shadowOf(cropper).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // The result goes back under the original request intent so the form receives the cropped
        // image.
        shadowOf(app).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        assertTrue(form.selectedImage.getBase64().length() > 0);

        form.createButton.performClick();
        AppStart.pump(1500);
        // Creating leads to the user's own playlist list; the bare indexOf call fails the test
        // unless "Road trip" is in it.
        PlaylistFragment mine = (PlaylistFragment) AppStart.top(app);
        assertEquals(PlaylistFragment.PlaylistType.Mine.ordinal(), mine.requireArguments().getInt("type"));
        indexOf(mine.items, "Road trip");
    }

    @Test
    public void addsMediaThroughTheDialogAndThroughThePickModeList() throws Exception {
        AppStart.loginAs("sara", "sara123");
        LaunchActivity app = AppStart.start();
        Media media = new Media();
        media.setId(3);
        // A one-element array lets the callback lambda record its result.
        boolean[] added = {false};
        // The dialog loads the playlists first; item 0 is then chosen once it shows.
        PlaylistDialogs.getInstance().showAddToPlaylist(app, media, (ok, err) -> added[0] = ok);
        AppStart.pump(800);
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(choose).clickOnItem(0);
        AppStart.pump(800);
        assertTrue(added[0]);

        ArrayList<Object> picked = new ArrayList<>();
        picked.add(media);
        // Opens the user's playlists in pick mode carrying the media; tapping a playlist saves the
        // media into it.
        app.pushFragment(PlaylistFragment.newInstance(PlaylistFragment.PlaylistType.Mine, null, true, picked));
        AppStart.pump(1000);
        click((PlaylistFragment) AppStart.top(app), "Morning");
        assertEquals("Media saved in the playlist.", ShadowToast.getTextOfLatestToast());
    }
}
