package net.valbevik.app.models;

/**
 * An upload category; cid is the id sent with the upload.
 */
public class Category {
    private String cid;
    private String name;

    public String getCid() {
        return cid;
    }
}
