package urls;

import java.io.File;

import app.common.Preferences;

import media.AudioQuality;

/**
 * Turns the paths the API sends for images, streams, downloads and links into URLs: an absolute
 * URL is passed through, a relative path is resolved against the API base (Preferences.getApiUrl).
 */
public class UrlProvider {

    private static UrlProvider instance;

    public static UrlProvider getInstance() {
        if (instance == null) {
            instance = new UrlProvider();
        }
        return instance;
    }

    public String imageUrl(String path) {
        return resolve(path);
    }

    /** A downloaded media's local file plays from its path; a stream is asked for in the chosen play quality. */
    public String mediaUrl(String path) {
        if (path != null && new File(path).isFile()) {
            return path;
        }
        return downloadUrlFor(path, AudioQuality.getInstance().getPlayQuality());
    }

    public String linkUrl(String path) {
        return resolve(path);
    }

    public String downloadUrl(String path) {
        return resolve(path);
    }

    /**
     * The download of the given quality (64, 128 or 320 kbps), asked for by a "quality" query
     * parameter.
     */
    public String downloadUrlFor(String path, int quality) {
        String url = resolve(path);
        if (url == null || url.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "quality=" + quality;
    }

    private String resolve(String path) {
        if (path == null || path.isEmpty() || path.contains("://")) {
            return path;
        }
        return Preferences.getApiUrlWithSlash() + (path.startsWith("/") ? path.substring(1) : path);
    }
}
