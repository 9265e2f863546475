/*
 * A home-screen circle entry with no constructor or setters; getImageUrl resolves its image path
 * through UrlProvider.
 */
package net.valbevik.app.models;

import app.adapters.HomeAdapter;

import urls.UrlProvider;

public class CircleItem {
    private int id;
    private String image;
    private String text;
    private String info;
    private int type;

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return UrlProvider.getInstance().imageUrl(image);
    }

    public String getInfo() {
        return info;
    }

    public String getText() {
        return text;
    }

    public HomeAdapter.ContentType getType() {
        // type is used as an ordinal, so type 1 gives the second ContentType constant; it must lie
        // within the enum's range.
        return HomeAdapter.ContentType.values()[type];
    }
}
