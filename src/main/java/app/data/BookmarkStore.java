package app.data;

import java.util.ArrayList;

import net.valbevik.app.models.Media;

/**
 * Tracks use trackType, which is never assigned and so is 0; track ids look like "0_7".
 */
public class BookmarkStore  extends SavedMediaStore {

    private static BookmarkStore instance;
    public static BookmarkStore getInstance() {

        if (instance == null) {
            instance = new BookmarkStore();
        }
        return instance;
    }

    /**
     * Each element must be a Media, or the cast in addAllMedia fails partway through the list.
     */
    public void saveList(ArrayList<Object> list) {
        super.addAllMedia(list, SavedMediaStore.trackType);
    }

    public void saveMedia(Media media) {
        super.addMedia(media, trackType);
    }

    public ArrayList<Media> getMediaList() {
        return super.findAllMedia(trackType);
    }

    public boolean hasMedia(int id) {
        return super.containsMedia(id, trackType);
    }

    public void deleteMedia(int id) {
        super.removeMedia(id, trackType);
    }


}
