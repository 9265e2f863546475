/*
 * Models a playlist that Realm persists by id, name, cover, thumb and user_id, while owner,
 * follower count, follow state and its media list are @Ignore and live only in memory. The JSON
 * key followers_count fills followerCount.
 */
package net.valbevik.app.models;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import urls.UrlProvider;

public class PlayList extends RealmObject implements Serializable {

    private int id;
    private String name;
    private String cover;
    private String thumb;
    @Ignore
    private String owner;
    private String user_id;

    @SerializedName("followers_count")
    @Ignore
    private int followerCount;

    @Ignore
    private boolean followed;
    @Ignore
    private ArrayList<Media> media;

    /**
     * Realm needs a public no-argument constructor.
     */
    public PlayList() {
    }

    public PlayList(int id, String name, String cover, String thumb) {
        this.id = id;
        this.name = name;
        this.cover = cover;
        this.thumb = thumb;
    }

    /**
     * Cover and thumb are stored raw and resolved through UrlProvider on every read.
     */
    public String getCover() {
        return UrlProvider.getInstance().imageUrl(cover);
    }

    public boolean getFollowed() {
        return followed;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOwner() {
        return owner;
    }

    public String getThumb() {
        return UrlProvider.getInstance().imageUrl(thumb);
    }

    public String getUserId() {
        return user_id;
    }

    /**
     * Stores the value as given; getCover still passes it through UrlProvider when read.
     */
    public void setCover(String imageUrl) {
        cover = imageUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
