/*
 * Gson model of a pushed dialog: title, content, two button labels and an image url, on top of the
 * shared fields in General. Each getter turns a missing value into an empty string and stores it,
 * so callers can test isEmpty without null checks.
 */
package net.bravatra.firebase.models;

import com.google.gson.annotations.SerializedName;

public class Dialog extends General {
    private String content;
    private String title;

    /**
     * Gson reads these from snake_case JSON keys, and fields left out of the JSON stay null until
     * their getter runs.
     */
    @SerializedName("btn_ok_text")
    private String btnOkText;

    @SerializedName("btn_cancel_text")
    private String btnCancelText;

    @SerializedName("image_url")
    private String imageUrl;

    public String getBtnCancelText() {
        if (btnCancelText == null) {
            btnCancelText = "";
        }
        return btnCancelText;
    }

    public String getBtnOkText() {
        if (btnOkText == null) {
            btnOkText = "";
        }
        return btnOkText;
    }

    public String getContent() {
        if (content == null) {
            content = "";
        }
        return content;
    }

    public String getImageUrl() {
        if (imageUrl == null) {
            imageUrl = "";
        }
        return imageUrl;
    }

    public String getTitle() {
        if (title == null) {
            title = "";
        }
        return title;
    }

    /**
     * Setters accept null, and the next get call turns it into an empty string.
     */
    public void setBtnCancelText(String btnCancelText) {
        this.btnCancelText = btnCancelText;
    }

    public void setBtnOkText(String btnOkText) {
        this.btnOkText = btnOkText;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
