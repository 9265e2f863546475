/*
 * Holds one search result: its id, name, information, type, image and link. Only getters are
 * given, and the image and link are resolved on read.
 */
package net.valbevik.app.models;

import urls.UrlProvider;

import java.io.Serializable;

public class Search implements Serializable {


    public int getId() {
        return id;
    }

    /**
     * Implementing Serializable means this field is written out together with the other fields.
     */
    private int id;

    private String image;

    private String information;

    private String link;

    private String name;

    private int type;

    /**
     * Image and link go through UrlProvider; name and information are returned as stored.
     */
    public String getImage() {
        return UrlProvider.getInstance().imageUrl(image);
    }

    public String getInformation() {
        return information;
    }

    public String getLink() {
        return UrlProvider.getInstance().linkUrl(link);
    }

    public String getName() {
        return name;
    }


    public int getType() {
        return type;
    }
}
