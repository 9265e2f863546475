/*
 * Base store for saved media kept in the default Realm, where each record's unique_Id is the type
 * number, an underscore and the media id. Subclasses pick the type, so one media id can be a
 * download, a bookmark and a like at the same time. Lookups match the full unique id, and listing
 * matches its type prefix.
 */
package app.data;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import net.valbevik.app.models.Media;

public class SavedMediaStore {

    static protected int downloadType = 1;
    /**
     * Never assigned, so it is 0; bookmark ids look like "0_7".
     */
    static protected int bookmarkType;
    static protected int likeType = 3;
    Realm realm;

    public SavedMediaStore() {
        this.realm = Realm.getDefaultInstance();
    }

    /**
     * For example id 7 with likeType gives "3_7"; the same id under another type never collides.
     */
    private String buildUniqueId(int id, int type) {
        return type + "_" + id;
    }

    private static void deleteAll(RealmResults results, Realm realm) {
        results.deleteAllFromRealm();
    }

    /**
     * The list is cast without a check, so a non-Media element throws ClassCastException partway
     * through the loop, after the earlier items have already been saved.
     */
    protected void addAllMedia(ArrayList<Object> mediaList, int type) {
        for (Media media : (ArrayList<Media>) (ArrayList) mediaList) {
            addMedia(media, type);
        }
    }

    protected void addMedia(Media media, int type) {

        // Checking first keeps one record per unique id, and a repeat save leaves the stored copy
        // unchanged.
        boolean mediaExists = containsMedia(media.getId(), type);

        if (!mediaExists) {
            media.createUniqueId(type);
            realm.beginTransaction();
            realm.copyToRealm(media);
            realm.commitTransaction();
        }
    }

    protected Media findMedia(int id, int type) {

        RealmResults<Media> medias =
                realm.where(Media.class).equalTo("unique_Id", buildUniqueId(id, type)).findAll();

        // When several records share the id, only the first is returned; when none match, the
        // result is null.
        if (medias.size() > 0) {
            return medias.first();
        }
        return null;
    }

    /**
     * For downloads the prefix is "1_", which matches "1_7" and "1_42" but not "3_7".
     */
    protected ArrayList<Media> findAllMedia(int type) {

        // every unique id of a type starts with the type prefix
        RealmResults<Media> medias =
                realm.where(Media.class).beginsWith("unique_Id",type + "_").findAll();

        return new ArrayList<>(medias);
    }

    protected boolean containsMedia(int id, int type) {
        return realm.where(Media.class).equalTo("unique_Id", buildUniqueId(id, type)).findAll().size() > 0;
    }

    protected void removeMedia(int id, int type) {
        RealmResults<Media> medias = realm.where(Media.class).equalTo("unique_Id", buildUniqueId(id, type)).findAll();
        if (medias.size() > 0) {
            realm.executeTransaction(realm -> deleteAll(medias, realm));
        }
    }

}
