package net.valbevik.app.models;

import java.io.Serializable;

/**
 * One of an artist's social pages (Artist.social_medias).
 */
public class SocialMedia implements Serializable {
    private String name;
    private String link;
}
