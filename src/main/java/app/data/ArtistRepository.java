/*
 * Shares one lazily created artist store whose save and remove calls always use the store's kind,
 * so artist records are keyed "1_" plus the artist id.
 */
package app.data;

import net.valbevik.app.models.Artist;

public class ArtistRepository extends ArtistStore {

    private static ArtistRepository instance;
    public static ArtistRepository getInstance() {

        if (instance == null) {
            instance = new ArtistRepository();
        }
        return instance;
    }

    public void saveArtist(Artist artist) {

        this.storeArtist(artist, ArtistStore.kind);
    }

    public void removeArtist(int id) {
        this.deleteArtist(id, ArtistStore.kind);
    }

}
