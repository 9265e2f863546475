package app.player;

import android.util.Log;

import org.json.JSONObject;

import app.network.ApiEndpoints;
import app.network.ResponseHandler;
import app.network.VolleyHelper;

/**
 * The server's per-media counters: likes, plays and downloads. Each call posts to the counter's
 * endpoint with the media id and hands the new count from the response to the callback.
 */
public class MediaCounters {

    public interface CountCallback {
        void onResult(long count);
    }

    private static MediaCounters instance;

    public static MediaCounters getInstance() {
        if (instance == null) {
            instance = new MediaCounters();
        }
        return instance;
    }

    public void like(int mediaId, CountCallback callback) {
        post(ApiEndpoints.MEDIA_LIKE_URL, mediaId, callback);
    }

    public void unlike(int mediaId, CountCallback callback) {
        post(ApiEndpoints.MEDIA_DISLIKE_URL, mediaId, callback);
    }

    public void registerPlay(int mediaId, CountCallback callback) {
        post(ApiEndpoints.MEDIA_PLAY_URL, mediaId, callback);
    }

    public void registerDownload(int mediaId, CountCallback callback) {
        post(ApiEndpoints.MEDIA_DOWNLOAD_URL, mediaId, callback);
    }

    private void post(String url, int mediaId, CountCallback callback) {
        VolleyHelper.getInstance().requestWithoutBody(VolleyHelper.METHOD_POST, url + mediaId, new ResponseHandler<Long>() {
            @Override
            public void onSuccess(Long count) {
                callback.onResult(count == null ? 0 : count);
            }

            @Override
            public void onError(ErrorType type, JSONObject object) {
                // A failed call leaves the caller's count as it is.
                Log.e("PlaybackQueue", "counter " + url + mediaId + ": " + type);
            }
        });
    }
}
