/*
 * Gson model of a pushed notification; title and content may be null, and autoCancel reads false
 * when the JSON omits it.
 */
package net.bravatra.firebase.models;

import com.google.gson.annotations.SerializedName;

public class Notification extends General {
    private String title;
    private String content;

    @SerializedName("auto_cancel")
    private boolean autoCancel;


    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAutoCancel() {
        return autoCancel;
    }
}
