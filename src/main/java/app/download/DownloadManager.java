package app.download;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.data.DownloadStore;

import media.AudioQuality;

import net.valbevik.app.models.Media;

/**
 * Downloads media files into "<external cache>/temp/<unique id>", the place the Downloaded list
 * looks for them, and records each download in DownloadStore, which gives the unique id.
 */
public class DownloadManager {

    /**
     * Downloads run one after another, off the main thread.
     */
    private static final ExecutorService downloads = Executors.newSingleThreadExecutor();

    private final Context context;

    public DownloadManager(Context context) {
        this.context = context;
    }

    /**
     * quality is the bitrate 64, 128 or 320 the download link is built for. The file is written
     * under a temporary name and renamed when complete, so a broken download never shows as a
     * downloaded file.
     */
    public void download(Media media, int quality) {
        DownloadStore.getInstance().saveMedia(media);
        Media stored = DownloadStore.getInstance().getMedia(media.getId());
        String name = stored != null ? stored.getUnique_Id() : media.getUnique_Id();
        String url = media.getDownloadLink(quality);
        File folder = new File(context.getExternalCacheDir(), "temp");
        downloads.execute(() -> fetch(url, folder, name));
    }

    /**
     * Downloads every Media of the list handed over (the selection of a media list) at the
     * download quality chosen in the settings.
     */
    public void downloadAll(ArrayList<Object> list) {
        int quality = AudioQuality.getInstance().getDownloadQuality();
        for (Object item : new ArrayList<>(list)) {
            if (item instanceof Media) {
                download((Media) item, quality);
            }
        }
    }

    private void fetch(String url, File folder, String name) {
        File part = new File(folder, name + ".part");
        try {
            if (!folder.exists() && !folder.mkdirs()) {
                throw new java.io.IOException("cannot create " + folder);
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setInstanceFollowRedirects(true);
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            if (connection.getResponseCode() / 100 != 2) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[16384];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                connection.disconnect();
            }
            if (!part.renameTo(new File(folder, name))) {
                throw new java.io.IOException("cannot rename " + part);
            }
        } catch (Exception e) {
            part.delete();
            Log.e("DownloadManager", "download " + url + " failed", e);
        }
    }
}
