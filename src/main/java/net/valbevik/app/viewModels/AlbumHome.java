/*
 * Album home screen data: the shared home sections from the base class plus an album list, which
 * set merges in from another instance.
 */
package net.valbevik.app.viewModels;

import java.util.ArrayList;

import net.valbevik.app.models.Album;

public class AlbumHome extends BaseHome {
    private final ArrayList<Album> albums = new ArrayList<>();

    public ArrayList<Album> getAlbums() {
        return albums;
    }

    /**
     * Base sections fill only while empty, but albums are appended on every call.
     */
    public void set(AlbumHome ah) {
        super.set(ah);
        albums.addAll(ah.getAlbums());
    }
}
