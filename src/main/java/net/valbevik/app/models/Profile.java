/*
 * Holds a user's profile as a Realm object, filled from JSON through Gson field names, and offers
 * getters plus setters that change it. The getters for display name, information and profile image
 * work out their result instead of returning the raw field. Several setters open the default Realm
 * and make the change inside executeTransaction, while the follower, playlist and private-account
 * setters assign the field directly.
 */
package net.valbevik.app.models;

import io.realm.Realm;
import io.realm.RealmObject;

import urls.UrlProvider;
import com.google.gson.annotations.SerializedName;

/**
 * Realm-managed profile; SerializedName maps the snake_case JSON names onto these fields.
 */
public class Profile extends RealmObject {

    public String id;


    @SerializedName("user_name")
    public String userName;

    public String email;
    @SerializedName("display_name")
    public String displayName;
    public String information;

    @SerializedName("profile_image")
    public String profileImage;

    @SerializedName("play_list_count")
    public int playListCount;

    @SerializedName("follower_count")
    public int followerCount;

    @SerializedName("is_talent")
    public boolean isTalent;
    public boolean status;
    @SerializedName("private_account")
    public boolean private_account;

    public boolean isPrivate_account() {
        return private_account;
    }

    public void setPrivate_account(boolean private_account) {
        this.private_account = private_account;
    }

    @SerializedName("access_token")
    public String accessToken;

    /**
     * Has no SerializedName, so Gson maps it only from a JSON key spelled exactly media.
     */
    private Media media;


    public Profile() {
        super();
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getBio() {
        return information;
    }

    /**
     * Returns the first non-empty value of displayName, information and email; for example,
     * displayName "" with information "Singer" gives "Singer", and all three null or empty gives
     * "no name".
     */
    public String getDisplayName() {
        if (displayName != null && !displayName.isEmpty())
            return displayName;
        else if (information != null && !information.isEmpty())
            return information;
        else if (email != null && !email.isEmpty())
            return email;
        else
            return "no name";
    }

    public String getEmail() {
        return email;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public String getId() {
        return id;
    }

    /**
     * Gives "" when the field is null, without storing it.
     */
    public String getInformation() {
        return information == null ? "" : information;
    }

    public Media getMedia() {
        return media;
    }

    public int getPlayListCount() {
        return playListCount;
    }

    /**
     * Returns what UrlProvider makes of the stored value, not the raw field as received.
     */
    public String getProfileImage() {
        return UrlProvider.getInstance().imageUrl(profileImage);
    }


    /**
     * Boxes the primitive status, so the result is never null.
     */
    public Boolean getStatus() {
        return status;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isTalent() {
        return isTalent;
    }

    public void setBio(String bio) {
        // Realm accepts writes to a managed object only inside a transaction; executeTransaction
        // runs the lambda as one and commits it when the lambda returns.
        Realm.getDefaultInstance().executeTransaction(realm -> {
            information = bio;
        });
    }

    public void setDisplayName(String displayName) {
        Realm.getDefaultInstance().executeTransaction(realm -> {
            this.displayName = displayName;
        });
    }

    public void setFollowerCount(int followerCount) {
        // Assigns without a transaction, unlike setBio, so on a managed object the caller must
        // already be inside a Realm write.
        this.followerCount = followerCount;
    }

    public void setPlayListCount(int playListCount) {
        this.playListCount = playListCount;
    }

    public void setProfileImage(String profileImage) {
        Realm.getDefaultInstance().executeTransaction(realm -> {
            this.profileImage = profileImage;
        });
    }

    public void setTalent(boolean talent) {
        Realm.getDefaultInstance().executeTransaction(realm -> {
            isTalent = talent;
        });
    }


}
