/*
 * Groups the home screen's lists; with no initializers, each list stays null until assigned.
 */
package net.valbevik.app.models;

import java.util.ArrayList;

public class HomeSections {
    public ArrayList<Banner> banners;
    public ArrayList<Album> latest_albums;
    public ArrayList<Artist> latest_artists;
    public ArrayList<Media> trending_media;
}
