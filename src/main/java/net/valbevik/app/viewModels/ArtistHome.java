/*
 * Artist home screen data: the shared home sections from the base class plus an artist list, which
 * set merges in from another instance.
 */
package net.valbevik.app.viewModels;

import java.util.ArrayList;

import net.valbevik.app.models.Artist;

public class ArtistHome extends BaseHome {
    private ArrayList<Artist> artists = new ArrayList<>();

    public ArrayList<Artist> getArtists() {
        return artists;
    }

    /**
     * Base sections fill only while empty, but artists are appended on every call.
     */
    public void set(ArtistHome ah) {
        super.set(ah);
        artists.addAll(ah.getArtists());
    }
}
