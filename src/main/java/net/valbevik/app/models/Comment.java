/*
 * Models a comment on a media item, read from JSON through the SerializedName keys or built
 * locally. The (mediaId, text) constructor pairs with getJson to make a posting body, while the
 * (name, text) one fills what getName shows.
 */
package net.valbevik.app.models;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.google.gson.annotations.SerializedName;
import urls.UrlProvider;

public class Comment implements Serializable {

    private int id;
    @SerializedName("media_id")
    private int mediaId;
    private String text;
    private String name;

    @SerializedName("profile_image")
    private String profileImage;

    private String date;

    @SerializedName("user_id")
    private String userId;

    public Comment(int mediaId, String text) {
        this.mediaId = mediaId;
        this.text = text;
    }

    public Comment(String name, String text) {
        this.name = name;
        this.text = text;
    }

    public String getDate() {
        return date;
    }

    public int getId() {
        return id;
    }

    /**
     * Builds the body from mediaId, text and name under the keys MediaId, Text and Name, sending
     * mediaId as a string, so mediaId 7 becomes "7".
     */
    public JSONObject getJson() {
        Map<String, String> params = new HashMap<>();
        params.put("MediaId", mediaId + "");
        params.put("Text", text);
        params.put("Name", name);

        return new JSONObject(params);
    }

    public int getMediaId() {
        return mediaId;
    }

    public String getName() {
        // Null and empty names both read as "no name", without changing the field.
        if (name == null || name.isEmpty()) {
            return "no name";
        }
        return name;
    }

    public String getProfileImage() {
        return UrlProvider.getInstance().imageUrl(profileImage);
    }

    public String getText() {
        return text;
    }

    public String getUserId() {
        return userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }
}
