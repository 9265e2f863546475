/*
 * Collects the ids of the given media, in order and keeping duplicates, and turns them into a JSON
 * object with a single media_ids array.
 */
package net.valbevik.app.viewModels;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.valbevik.app.models.Media;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaToPlaylist {
    private final List<Integer> media_ids = new ArrayList<>();

    public MediaToPlaylist(ArrayList<Media> medias) {
        for (Media media : medias) {
            media_ids.add(media.getId());
        }
    }

    /**
     * Gson writes the field under its own name, so ids 4 and 9 give {"media_ids":[4,9]}. If that
     * text fails to parse back, the method returns null.
     */
    public JSONObject getJson() {
        Gson gson = new Gson();
        String s = gson.toJson(this);
        try {
            return new JSONObject(s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
