package app.data;

import java.util.ArrayList;

import net.valbevik.app.models.Media;

/**
 * Likes use type 3, so a like and a download of the same id get different unique ids, "3_7" and
 * "1_7".
 */
public class LikeStore extends SavedMediaStore {

    private static LikeStore instance;
    public static LikeStore getInstance() {

        if (instance == null) {
            instance = new LikeStore();
        }
        return instance;
    }

    public void saveMedia(Media media) {
        super.addMedia(media, likeType);
    }

    public ArrayList<Media> getMediaList() {
        return super.findAllMedia(likeType);
    }

    public boolean hasMedia(int id) {
        return super.containsMedia(id, likeType);
    }

    public void deleteMedia(int id) {
        super.removeMedia(id, likeType);
    }


}
