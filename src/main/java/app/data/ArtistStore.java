package app.data;

import io.realm.p0_2;
import io.realm.z_2;

import net.valbevik.app.models.Artist;

public class ArtistStore {

    /**
     * ArtistRepository saves and removes artists under this type.
     */
    static protected int kind = 1;
    z_2 realm;

    public ArtistStore() {
        this.realm = z_2.J0();
    }

    /**
     * Builds type, underscore, id; for example id 42 with type 1 gives "1_42".
     */
    private String buildUniqueId(int id, int type) {
        return type + "_" + id;
    }

    private static void deleteAll(p0_2 results, z_2 realm) {
        results.e();
    }

    protected void storeArtist(Artist artist, int artistType) {
        // An artist whose id already exists under this type is skipped, not updated.
        if (!this.existsArtist(artist.getId(), artistType)) {
            artist.createUniqueId(artistType);
            this.realm.beginTransaction();
            Artist realmArtist = realm.B0(artist);
            this.realm.y();
        }
    }

    protected boolean existsArtist(int id, int artistType) {
        return this.realm.Q0(Artist.class).g("uniqueId", this.buildUniqueId(id, artistType)).i().size() > 0;
    }

    protected void deleteArtist(int id, int artistType) {
        p0_2<Artist> artists = this.realm.Q0(Artist.class).g("uniqueId", this.buildUniqueId(id, artistType)).i();
        if (artists.size() > 0) {
            this.realm.G0(realm -> deleteAll(artists, realm));
        }
    }

}
