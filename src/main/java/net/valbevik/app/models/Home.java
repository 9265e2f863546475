/*
 * Represents one home-feed entry as read from JSON, with SerializedName mapping the snake_case
 * keys. Getters fill gaps: names and info read as empty instead of null, media and photo paths go
 * through UrlProvider, and the int type is mapped to Media.MediaType. setComment and setLike let
 * the counts be updated locally.
 */
package net.valbevik.app.models;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;
import urls.UrlProvider;

public class Home implements Serializable {

    private String name;
    private String info;

    @SerializedName("last_comment")
    private Comment lastComment;
    private int comment;
    private int like;
    private String lyric;

    @SerializedName("media_id")
    private int mediaId;
    @SerializedName("media_url")
    private String mediaUrl;

    private String photo;
    private int type;

    @SerializedName("artist_id")
    private int artistId;
    @SerializedName("artist_name")
    private String artistName;
    @SerializedName("artist_image")
    private String artistImage;

    public int getArtistId() {
        return artistId;
    }

    /**
     * Returned as stored, unlike getPhoto and getMediaUrl, which resolve through UrlProvider.
     */
    public String getArtistImage() {
        return artistImage;
    }

    public String getArtistName() {
        // Replaces null with "" and keeps it in the field, whereas getInfo returns "" without
        // storing it.
        if (artistName==null){
            artistName = "";
        }
        return artistName;
    }

    public int getComment() {
        return comment;
    }

    public String getInfo() {
        if (info==null){
            return "";
        }
        return info;
    }

    public Comment getLastComment() {
        return lastComment;
    }

    public int getLike() {
        return like;
    }

    public String getLyric() {
        return lyric;
    }

    public int getMediaId() {
        return mediaId;
    }

    public String getMediaUrl() {
        return UrlProvider.getInstance().mediaUrl(mediaUrl);
    }

    public String getName() {
        if (name==null){
            name = "";
        }
        return name;
    }

    public String getPhoto() {
        return UrlProvider.getInstance().imageUrl(photo);
    }

    /**
     * Any failed lookup, such as type 5 or -1 falling outside the enum's range, falls back to the
     * first constant, Sound.
     */
    public Media.MediaType getType() {
        try {
            return Media.MediaType.values()[type];
        } catch (Exception e) {
            return Media.MediaType.values()[0];
        }

    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public void setLike(int like) {
        this.like = like;
    }
}
