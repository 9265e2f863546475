/*
 * Carries one home banner: title, image, description, a media count and its media list, all fixed
 * at construction and read through getters.
 */
package net.valbevik.app.models;

import java.util.ArrayList;

public class Banner {

    private ArrayList<Media> media = new ArrayList<>();
    private int id;
    private String title;
    private String image;
    private String description;
    private int media_count;

    public Banner(int id, String title, String image, String description, int media_count, ArrayList<Media> media) {
        this.id = id;
        this.title = title;
        this.image = image;
        this.description = description;
        this.media_count = media_count;
        // Stores the caller's list itself, replacing the empty default, so a null argument makes
        // getMedia return null and later changes to that list show here.
        this.media = media;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public ArrayList<Media> getMedia() {
        return media;
    }

    public int getMedia_count() {
        return media_count;
    }

    public String getTitle() {
        return title;
    }
}
