/*
 * Provides one shared store that saves, lists, checks and deletes bookmarked media by calling the
 * saved-media base methods with the bookmark type.
 */
package app.data;

import java.util.ArrayList;

import net.valbevik.app.models.Media;

/**
 * Bookmarks use bookmarkType, which is never assigned and so is 0; bookmark ids look like "0_7".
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
     * Each list element must be a Media, or the cast in addAllMedia fails; ids that are already
     * bookmarked are skipped.
     */
    public void saveList(ArrayList<Object> list) {
        super.addAllMedia(list, SavedMediaStore.bookmarkType);
    }

    public void saveMedia(Media media) {
        super.addMedia(media, bookmarkType);
    }

    public ArrayList<Media> getMediaList() {
        return super.findAllMedia(bookmarkType);
    }

    public boolean hasMedia(int id) {
        return super.containsMedia(id, bookmarkType);
    }

    public void deleteMedia(int id) {
        super.removeMedia(id, bookmarkType);
    }


}
