/*
 * Robolectric tests cover the upload form reached from a talent's profile: the checks the form
 * applies to a picked media file, and a full upload through UploadService to the stub server.
 * openForm grants the storage read permission and presses the profile's upload button. pick
 * creates a file of a chosen length in the cache directory, registers its duration with the
 * metadata shadow, and returns it as the result of the audio picker the form starts. shown reads
 * the label where the form reports either the file name or the reason for refusal. The second test
 * then starts the service from the intent the form issued and polls until the form closes.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import app.common.Localization;
import app.network.ApiEndpoints;
import app.network.ResponseHandler;
import app.network.VolleyHelper;
import net.valbevik.app.LaunchActivity;
import net.valbevik.app.services.UploadService;
import xyz.musicgram.app.R;

/** Issue 12: the upload form's file checks, and an upload from the talent's profile to the server. */
@RunWith(RobolectricTestRunner.class)
public class UploadJobsTest {

    /** A talent's own profile, its "upload music" button pressed. */
    private static UploadFragment openForm(LaunchActivity app) throws Exception {
        // The read-storage permission is granted on the activity's shadow before the form opens.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ProfileFragment profile = (ProfileFragment) AppStart.tab(app, 5);
        profile.uploadButton.performClick();
        AppStart.pump(300);
        return (UploadFragment) AppStart.top(app);
    }

    /** Picks a media file of the given size and duration through the form's picker. */
    private static File pick(LaunchActivity app, UploadFragment form, String name, long bytes, String millis) throws Exception {
        File file = new File(app.getCacheDir(), name);
        // setLength fixes the file's size without writing content, so even the 4 GiB case needs no
        // write loop.
        try (RandomAccessFile f = new RandomAccessFile(file, "rw")) {
            f.setLength(bytes);
        }
        // A null duration registers no metadata. The second test shows that such a file is
        // refused.
        if (millis != null) ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, millis);
        form.requireView().findViewById(R.id.linearLayout_video_select_upload).performClick();
        // The form must ask the picker for audio files. Taking the started intent also removes it,
        // so the next pick sees only its own intent.
        Intent picker = shadowOf(app).getNextStartedActivityForResult().intent;
        assertEquals("audio/*", picker.getType());
        // The file's URI goes back to the form as an OK result, just as a picker would return it.
        shadowOf(app).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return file;
    }

    private static String shown(UploadFragment form) {
        return ((android.widget.TextView) form.requireView().findViewById(R.id.textView_video_upload)).getText().toString();
    }

    @Test
    public void theMediaFileIsCheckedForTypeSizeAndDuration() throws Exception {
        AppStart.loginAs("sara", "sara123");
        LaunchActivity app = AppStart.start();
        UploadFragment form = openForm(app);

        // A text file is rejected by its type, and its size and duration never matter.
        pick(app, form, "notes.txt", 10, "1000");
        assertEquals(Localization.getString(R.string.file_type), shown(form));
        // 201 MiB exceeds the 200 MiB limit that the message reports.
        pick(app, form, "big.mp3", 201L * 1024 * 1024, "1000");
        assertEquals(String.format(Localization.getString(R.string.file_size), 200), shown(form));
        // The size is 4,294,968,296 bytes. Cut to 32 bits it would read as 1000 and pass, so the
        // form must compare it as a long.
        pick(app, form, "huge.mp3", 4L * 1024 * 1024 * 1024 + 1000, "1000");   // over 4 GiB, no int wrap-around
        assertEquals(String.format(Localization.getString(R.string.file_size), 200), shown(form));
        // 3,601,000 ms is 3601 s, one second over the 3600 s limit that the message reports.
        pick(app, form, "long.mp3", 1000, "3601000");
        assertEquals(String.format(Localization.getString(R.string.file_size_duration), 3600), shown(form));
        // 1000 bytes and 125 s pass every check, so the label shows the file name.
        pick(app, form, "song.mp3", 1000, "125000");
        assertEquals("song.mp3", shown(form));
    }

    @Test
    public void anUploadReachesTheServerWithProgressAndTheFormResets() throws Exception {
        AppStart.loginAs("sara", "sara123");
        LaunchActivity app = AppStart.start();
        UploadFragment form = openForm(app);
        File song = pick(app, form, "tune.mp3", 4000, "125000");
        File cover = new File(app.getCacheDir(), "cover.jpg");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            out.write(new byte[]{1, 2, 3});
        }
        form.requireView().findViewById(R.id.linearLayout_image_select_upload).performClick();
        Intent crop = shadowOf(app).getNextStartedActivityForResult().intent;
        // The cover goes back as an OK result carrying the file's URI, as the image step expects.
        shadowOf(app).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cover)));
        ((android.widget.TextView) form.requireView().findViewById(R.id.txtMediaName)).setText("Tune of the day");
        ((android.widget.TextView) form.requireView().findViewById(R.id.txtDescription)).setText("Fresh");
        form.mySelfSwitch.setChecked(true);

        pick(app, form, "silent.mp3", 4000, null);   // no duration: the file is refused, not uploaded
        form.requireView().findViewById(R.id.btnUpload).performClick();
        assertEquals(null, shadowOf(app).getNextStartedService());
        assertEquals(Localization.getString(R.string.please_select_video), ShadowToast.getTextOfLatestToast());
        // Picking a valid file again replaces the refused one before the real upload.
        pick(app, form, "tune.mp3", 4000, "125000");

        android.widget.TextView status = form.requireView().findViewById(R.id.txtUploadStatus);
        form.requireView().findViewById(R.id.btnUpload).performClick();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(UploadService.class.getName(), start.getComponent().getClassName());
        // The local path travels as "video_local", and "is_video" is the string "false" for an
        // audio file.
        assertEquals(song.getPath(), start.getStringExtra("video_local"));
        assertEquals("false", start.getStringExtra("is_video"));

        // Robolectric does not run a service when it is started, so the test builds UploadService
        // from the form's intent and delivers the start command itself.
        Robolectric.buildService(UploadService.class, start).create().startCommand(0, 1);
        // The test polls at most 100 pumps of 50 ms, stopping as soon as the form is no longer on
        // top.
        for (int i = 0; i < 100 && AppStart.top(app) == form; i++) AppStart.pump(50);
        assertTrue(AppStart.top(app) instanceof MainFragment);   // the form went back and reset
        // status was looked up before the form closed, so the progress it last showed can still be
        // read.
        assertEquals("100%", status.getText().toString());
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.upload_finish_message), shadowOf(done).getMessage().toString());

        // A one-element array lets the anonymous handler write the result.
        String[] names = {""};
        // The MINE_SONGS list of u1 is read back from the server to prove the upload was stored.
        // onError is empty, so a failure leaves the empty string and the next assertion fails.
        VolleyHelper.getInstance().get(ApiEndpoints.MEDIA_URL + "/0?type=MINE_SONGS&page=1&userId=u1", new ResponseHandler<JSONArray>() {
            @Override
            public void onSuccess(JSONArray list) {
                names[0] = list.toString();
            }

            @Override
            public void onError(ErrorType type, JSONObject body) {
            }
        });
        AppStart.pump(800);
        assertTrue(names[0].contains("Tune of the day"));
    }
}
