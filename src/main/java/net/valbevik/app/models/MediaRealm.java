/*
 * Holds a plain serializable copy of media data in public fields, shaped like Media but not a
 * RealmObject. Getters return fields as stored, with no UrlProvider resolution and no fallbacks,
 * so callers get raw paths and possible nulls. The constructor fills the text, link, image, rating
 * and user id fields; like, visit, download, status and media_categories keep their defaults.
 */
package net.valbevik.app.models;

import java.io.Serializable;

public class MediaRealm implements Serializable {

    public int id;
    public
    int album_id;

    public String artist;

    public
    String cover;

    public
    String duration;

    public
    String link;

    public
    String lyric;

    public
    String name;

    public
    String thumb;
    public
    String user_id;

    public
    float rate;

    public
    int like;

    public
    int visit;
    public
    int download;

    public boolean status;

    public
    Object media_categories;

    public
    String view_points;

    public MediaRealm(int id, int album_id, String name, String artist, String url, String image,
                      String thumb, String title, String duration, String lyric, float rate, String date, String userId, String viewPoints) {
        this.id = id;
        this.name = name;
        this.artist = artist;
        this.link = url;
        this.cover = image;
        this.thumb = thumb;
        this.name = title;
        this.duration = duration;
        this.lyric = lyric;
        this.rate = rate;
        this.album_id = album_id;
        this.user_id = userId;
        this.view_points = viewPoints;
    }


    public String getArtist() {
        return artist;
    }

    /**
     * getAverageRating, getUserRating and getRate all return the same rate field.
     */
    public float getAverageRating() {
        return rate;
    }

    public String getCover() {
        return cover;
    }

    /**
     * Returns lyric, which may be null since nothing here replaces it.
     */
    public String getDescription() {
        return lyric;
    }

    public int getDownload() {
        return download;
    }

    public String getDuration() {
        return duration;
    }

    public int getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    /**
     * Precondition: media_categories must be set before this is called, since the constructor
     * leaves it null and toString is called on it.
     */
    public String getMedia_categories() {
        return media_categories.toString();
    }

    public String getName() {
        return name;
    }

    public float getRate() {
        return rate;
    }

    /**
     * Reads the same name field as getName.
     */
    public String getTempName() {
        return name;
    }

    public String getThumb() {
        return thumb;
    }

    public float getUserRating() {
        return rate;
    }

    public int getVisit() {
        return visit;
    }

    public void setAverageRating(String s) {

    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setLink(String url) {
        this.link = url;
    }

    public void setRate(float rating) {

    }

    public void setTempName(String tempName) {

    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setUserRating(String s) {

    }
}
