/*
 * Holds one album's data as read from JSON, with the cover key mapped onto image, and exposes it
 * through getters only. The two constructors differ only in whether artist_name is given;
 * artist_id, media_count and release_date_time are set by neither.
 */
package net.valbevik.app.models;

import android.util.Log;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class Album implements Serializable {

    private static final String TAG = "musicgramalbum";

    private int artist_id;
    private int id;
    private String name;

    /**
     * Gson fills this from the JSON key cover, so getImage returns the album cover.
     */
    @SerializedName("cover")
    private String image;

    private String thumb;
    private String artist_name = "";
    private int media_count;

    public Album(int id, String name, String image, String thumb) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.thumb = thumb;
    }

    public Album(int id, String name, String image, String thumb, String artistName) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.thumb = thumb;
        artist_name = artistName;
    }

    public int getArtist_id() {
        return artist_id;
    }

    public String getArtist_name() {
        return artist_name;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        // Writes the value to the Android log under TAG on every call.
        Log.i(TAG, "getImage: " + image);
        return image;
    }

    public int getMedia_count() {
        return media_count;
    }

    public String getName() {
        return name;
    }

    private long release_date_time;

    public long getRelease_date_time() {
        return release_date_time;
    }

    public String getThumb() {
        return thumb;
    }
}
