package app.playlists;

import android.app.AlertDialog;
import android.content.Context;

import app.common.Localization;
import app.network.ApiEndpoints;
import app.network.ResponseCache;
import app.network.ResponseHandler;
import app.network.VolleyHelper;

import java.util.ArrayList;
import java.util.Calendar;

import net.valbevik.app.models.Media;
import net.valbevik.app.models.PlayList;
import net.valbevik.app.viewModels.PlayListHome;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xyz.musicgram.app.R;

/**
 * "Add to playlist": lists the user's playlists (cached under getKey()) in a dialog and posts the
 * media to the chosen one. The callback gets (true, playlistId) on success, (false, playlistId) when
 * the server refuses, (false, -1) when the user has no playlist and (false, 0) when the list cannot
 * be loaded.
 */
public class PlaylistDialogs {
    private static PlaylistDialogs instance;

    public interface Callback {
        void onResult(boolean ok, int error);
    }

    public static PlaylistDialogs getInstance() {
        if (instance == null) instance = new PlaylistDialogs();
        return instance;
    }

    /**
     * ResponseCache key of the user's playlists: the key PlaylistFragment keeps page 1 of its
     * "Mine" list under (the same request), so dropping it refreshes both.
     */
    public String getKey() {
        return "playlist_mine_1";
    }

    public void showAddToPlaylist(Context context, Media media, Callback callback) {
        ResponseCache.getInstance().get(getKey(), new ResponseCache.ResponseListener<PlayListHome>() {
            @Override
            public void onResponse(PlayListHome cached) {
                if (cached != null) {
                    choose(context, media, cached.getPlayLists(), callback);
                    return;
                }
                String url = String.format("%s?page=1&type=Mine", ApiEndpoints.PLAYLISTS_URL);
                VolleyHelper.getInstance().get(url, new ResponseHandler<PlayListHome>() {
                    @Override
                    public void onSuccess(PlayListHome home) {
                        ResponseCache.getInstance().put(getKey(), Calendar.MINUTE, 60, home);
                        choose(context, media, home.getPlayLists(), callback);
                    }

                    @Override
                    public void onError(ErrorType type, JSONObject error) {
                        callback.onResult(false, 0);
                    }
                });
            }
        });
    }

    private void choose(Context context, Media media, ArrayList<PlayList> playlists, Callback callback) {
        if (playlists.isEmpty()) {
            callback.onResult(false, -1);
            return;
        }
        String[] names = new String[playlists.size()];
        for (int i = 0; i < names.length; i++) names[i] = Localization.localize(playlists.get(i).getName());
        new AlertDialog.Builder(context, R.style.ThemeDialog)
                .setTitle(Localization.getString(R.string.playlist))
                .setItems(names, (dialog, which) -> addMedia(playlists.get(which).getId(), media, callback))
                .show();
    }

    private void addMedia(int playlistId, Media media, Callback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("a", new JSONArray().put(media.getId()));
        } catch (JSONException ignored) {
        }
        VolleyHelper.getInstance().request(VolleyHelper.METHOD_POST,
                ApiEndpoints.PLAYLIST_ADD_MEDIA_URL + playlistId, body, new ResponseHandler<Boolean>() {
                    @Override
                    public void onSuccess(Boolean added) {
                        callback.onResult(added, playlistId);
                    }

                    @Override
                    public void onError(ErrorType type, JSONObject error) {
                        callback.onResult(false, playlistId);
                    }
                });
    }
}
