package net.valbevik.app.models;

import java.util.List;

/**
 * Posted on playerStateChanged when more media were appended to the list being played, so the player
 * refreshes its pages.
 */
public class ItemMyPlayList {
    private final String id;
    private final String name;
    private final List<Media> media;

    public ItemMyPlayList(String id, String name, List<Media> media) {
        this.id = id;
        this.name = name;
        this.media = media;
    }
}
