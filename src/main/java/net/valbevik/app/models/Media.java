/*
 * Models one media item that Realm stores and that is also read from JSON. The @Ignore fields,
 * artistId, rate, like, visit, download, status, media_categories and view_points, stay out of the
 * Realm store. Getters add fixed fallbacks for missing text, resolve cover, thumb and link paths
 * through UrlProvider, and turn the stored int type into MediaType, while setType stores the
 * reverse.
 */
package net.valbevik.app.models;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

import java.io.Serializable;

import io.realm.annotations.Index;
import com.google.gson.annotations.SerializedName;
import urls.UrlProvider;

public class Media extends RealmObject implements Serializable {

    @SerializedName("artist_id")
    @Index
    @Ignore
    public int artistId;

    public
    int id;

    @Index
    public
    int playlist_id;

    /**
     * Indexed key built by createUniqueId; null until that runs.
     */
    @Index
    public
    String unique_Id;

    public String artist;

    public
    int album_id;

    public
    String cover;

    public
    String date;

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

    /**
     * Ordinal of MediaType: 0 Sound, 1 Video, 2 Concert.
     */
    public
    int type;

    public
    String user_id;

    @Ignore
    public float rate;

    @Ignore
    public
    int like;

    @Ignore
    public
    int visit;
    @Ignore
    public
    int download;

    @Ignore
    public boolean status;

    @Ignore
    public
    Object media_categories;

    @Ignore
    public
    String view_points;

    /**
     * Realm needs a public no-argument constructor.
     */
    public Media() {
    }

    public Media(int id, int albumId, String artistName, String artist, String url, String image,
                 String thumb, String name, String duration, String lyric, float rate, String date, String userId, String viewPoints) {
        this.id = id;
        this.name = artistName;
        this.artist = artist;
        this.link = url;
        this.cover = image;
        this.thumb = thumb;
        this.name = name;
        this.duration = duration;
        this.lyric = lyric;
        this.rate = rate;
        this.album_id = albumId;
        this.date = date;
        this.user_id = userId;
        this.view_points = viewPoints;
    }

    /**
     * Joins unitCode and id with an underscore, so unitCode 2 and id 15 give 2_15; set id first.
     */
    public void createUniqueId(int unitCode) {
        unique_Id = unitCode + "_" + id;
    }

    public String getArtist() {
        if (artist == null) {
            return "";
        }
        return artist;
    }

    public int getArtistId() {
        return artistId;
    }

    public float getAverageRating() {
        return rate;
    }

    public String getCover() {
        return UrlProvider.getInstance().imageUrl(cover);
    }

    public String getDate() {
        // Null or empty dates read as a fixed fallback string.
        if (date == null || date.isEmpty()) {
            return "1400/10/22";
        }

        return date;
    }

    public String getDescription() {
        return lyric;
    }

    public int getDownload() {
        return download;
    }

    public String getDownloadLink() {
        return UrlProvider.getInstance().downloadUrl(link);
    }

    /**
     * Same raw link as getDownloadLink, but the given constant is passed on to
     * UrlProvider.downloadUrlFor.
     */
    public String getDownloadLink(int downloadConstant) {
        return UrlProvider.getInstance().downloadUrlFor(link, downloadConstant);
    }

    public String getDuration() {
        // Null or empty durations read as 03:00.
        if (duration == null || duration.isEmpty()) {
            return "03:00";
        }
        return duration;
    }

    public int getId() {
        return id;
    }

    public int getLike() {
        return like;
    }

    /**
     * Resolves the stored link through mediaUrl, while the download getters pass the same link to
     * the download methods.
     */
    public String getLink() {
        return UrlProvider.getInstance().mediaUrl(link);
    }

    public String getLyric() {
        if (lyric == null) {
            return "";
        }
        return lyric;
    }

    /**
     * Precondition: media_categories must be set, since toString is called on it directly.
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

    public boolean getStatus() {
        return status;
    }

    public String getThumb() {
        // "" for null, without storing it; a path is resolved as getCover resolves the cover.
        return thumb == null ? "" : UrlProvider.getInstance().imageUrl(thumb);
    }

    public MediaType getType() {
        // Out-of-range values, such as type 7, throw inside values()[type] and are caught, so they
        // read as Sound.
        try {
            return MediaType.values()[type];
        } catch (Exception e) {
            return MediaType.values()[0];
        }
    }

    public String getUnique_Id() {
        return unique_Id;
    }

    public float getUserRating() {
        return rate;
    }

    public int getVisit() {
        return visit;
    }

    /**
     * Sound and any out-of-range type give false, because getType maps those to Sound.
     */
    public boolean isVideo() {
        return getType() == MediaType.Concert || getType() == MediaType.Video;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setArtistId(int artistId) {
        this.artistId = artistId;
    }

    public void setAverageRating(String s) {

    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public void setLink(String url) {
        this.link = url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRate(float rating) {

    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    /**
     * Stores the ordinal, so reordering MediaType would change the meaning of stored and received
     * values.
     */
    public void setType(MediaType type) {
        this.type = type.ordinal();
    }

    public void setUserRating(String s) {

    }

    public enum MediaType {
        Sound,
        Video,
        Concert
    }
}
