/*
 * Describes an artist that Realm can persist, storing only the uniqueId, id, name, image, thumb,
 * bio and status columns; the @Ignore counts, flags and the album, follower and social lists live
 * only in memory. Counts and lists have no setters here, while followed can be changed through
 * setFollowed.
 */
package net.valbevik.app.models;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

import java.io.Serializable;
import java.util.ArrayList;

import io.realm.annotations.Index;

public class Artist extends RealmObject implements Serializable {

    /**
     * Indexed for Realm queries; empty until createUniqueId runs.
     */
    @Index
    public String uniqueId;

    private int id;
    private String name;
    private String image;
    private String thumb;
    private String bio;
    @Ignore
    private int like;
    @Ignore
    private int visit;
    @Ignore
    private int play_count;
    @Ignore
    private int follower_count;
    private boolean status;
    @Ignore
    private boolean talent;
    @Ignore
    private boolean followed;

    /**
     * Initialized to empty lists, so an Artist made by either constructor returns empty lists
     * rather than null.
     */
    @Ignore
    private ArrayList<Album> albums = new ArrayList<>();
    @Ignore
    private ArrayList<Follower> followers = new ArrayList<>();
    @Ignore
    private ArrayList<SocialMedia> social_medias = new ArrayList<>();

    /**
     * Realm needs a public no-argument constructor to create instances.
     */
    public Artist() {
    }

    public Artist(int id, String name, String image, String thumb) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.thumb = thumb;
    }

    /**
     * Joins unitCode and the current id with an underscore, so unitCode 3 and id 42 give 3_42;
     * call it after id is set, or the key ends in _0.
     */
    public void createUniqueId(int unitCode) {
        uniqueId = unitCode + "_" + getId();
    }

    public ArrayList<Album> getAlbums() {
        return albums;
    }

    public String getBio() {
        return bio;
    }

    public int getFollower_count() {
        return follower_count;
    }

    public ArrayList<Follower> getFollowers() {
        return followers;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getLike() {
        return like;
    }

    public String getName() {
        // Gives "" in place of null without storing it, so reads never return null.
        return name == null ? "" : name;
    }

    public int getPlay_count() {
        return play_count;
    }

    public ArrayList<SocialMedia> getSocial_medias() {
        return social_medias;
    }

    public String getThumb() {
        return thumb;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public int getVisit() {
        return visit;
    }

    public boolean isFollowed() {
        return followed;
    }

    public boolean isStatus() {
        return status;
    }

    public boolean isTalent() {
        return talent;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }
}
