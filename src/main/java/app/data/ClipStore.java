package app.data;

import java.util.ArrayList;

import net.valbevik.app.models.Media;

/**
 * Clips use type 3, so a clip and an upload with the same id get different unique ids, "3_7" and
 * "1_7".
 */
public class ClipStore extends SavedMediaStore {

    private static ClipStore instance;
    public static ClipStore getInstance() {

        if (instance == null) {
            instance = new ClipStore();
        }
        return instance;
    }

    public void saveMedia(Media media) {
        super.addMedia(media, clipType);
    }

    public ArrayList<Media> getMediaList() {
        return super.findAllMedia(clipType);
    }

    public boolean hasMedia(int id) {
        return super.containsMedia(id, clipType);
    }

    public void deleteMedia(int id) {
        super.removeMedia(id, clipType);
    }


}
