package net.valbevik.app.models;

import java.io.Serializable;

/**
 * A user who follows an artist, as the followers list sends it; id is the user's id.
 */
public class Follower implements Serializable {
    private String id;
    private String information;
    private String image;
    private String nickname;
    private boolean private_account;

    public String getId() {
        return id;
    }

    public String getInformation() {
        return information;
    }

    public String getImage() {
        return image;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean isPrivate_account() {
        return private_account;
    }
}
