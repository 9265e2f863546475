/*
 * Keeps Artist records in the default Realm under a unique id built from the kind, an underscore
 * and the artist id. Saving checks for that id first and skips duplicates, and deleting removes
 * every record that has it.
 */
package app.data;

import io.realm.Realm;
import io.realm.RealmResults;

import net.valbevik.app.models.Artist;

public class ArtistStore {

    static protected int kind = 1;
    Realm realm;

    public ArtistStore() {
        this.realm = Realm.getDefaultInstance();
    }

    private String buildUniqueId(int id, int type) {
        return type + "_" + id;
    }

    private static void deleteAll(RealmResults results, Realm realm) {
        results.deleteAllFromRealm();
    }

    protected void storeArtist(Artist artist, int artistType) {
        // An artist whose id already exists under this type is left untouched, so a second save
        // never updates the stored fields.
        if (!this.existsArtist(artist.getId(), artistType)) {
            artist.createUniqueId(artistType);
            this.realm.beginTransaction();
            realm.copyToRealm(artist);
            this.realm.commitTransaction();
        }
    }

    protected boolean existsArtist(int id, int artistType) {
        return this.realm.where(Artist.class).equalTo("uniqueId", this.buildUniqueId(id, artistType)).findAll().size() > 0;
    }

    protected void deleteArtist(int id, int artistType) {
        // The transaction opens only when a match exists, so a missing id makes the call a no-op.
        RealmResults<Artist> artists = this.realm.where(Artist.class).equalTo("uniqueId", this.buildUniqueId(id, artistType)).findAll();
        if (artists.size() > 0) {
            this.realm.executeTransaction(realm -> deleteAll(artists, realm));
        }
    }

}
