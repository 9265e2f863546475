/*
 * Records downloaded media through the saved-media base methods with the download type, so records
 * are keyed "1_" plus the media id. It also shows a dialog telling the user an upload has
 * finished.
 */
package app.data;

import android.app.AlertDialog;
import android.content.Context;

import java.util.ArrayList;

import net.valbevik.app.models.Media;

import xyz.musicgram.app.R;

public class DownloadStore extends SavedMediaStore {

    private static DownloadStore instance;
    public static DownloadStore getInstance() {

        if (instance == null) {
            instance = new DownloadStore();
        }
        return instance;
    }

    /**
     * Elements must be Media objects; each one is added in turn, and downloads that are already
     * stored are skipped.
     */
    public void saveList(ArrayList<Object> list) {
        super.addAllMedia(list, SavedMediaStore.downloadType);
    }

    public void saveMedia(Media media) {
        super.addMedia(media, downloadType);
    }

    /**
     * Returns null when no download with this id is stored.
     */
    public Media getMedia(int id) {
        return super.findMedia(id, downloadType);
    }

    public ArrayList<Media> getMediaList() {
        return super.findAllMedia(downloadType);
    }

    public void deleteMedia(int id) {
        super.removeMedia(id, downloadType);
    }

    /**
     * The OK button has no listener, so pressing it just dismisses the dialog, and no stored
     * download changes.
     */
    public void showUploadFinishedDialog(final Context context) {
        new AlertDialog.Builder(context, R.style.ThemeDialog)
                .setTitle(R.string.upload)
                .setMessage(R.string.upload_finish_message)
                .setPositiveButton(android.R.string.ok, null)
                .setIcon(R.drawable.ic_outline_info).show();
    }

}
