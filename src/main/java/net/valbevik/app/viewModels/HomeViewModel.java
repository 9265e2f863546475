/*
 * Home feed model holding Home entries and two suggestion lists, whose JSON keys are set by
 * SerializedName. Its set method appends another instance's content into this one.
 */
package net.valbevik.app.viewModels;

import java.io.Serializable;
import java.util.ArrayList;

import net.valbevik.app.models.CircleItem;
import net.valbevik.app.models.Home;

import com.google.gson.annotations.SerializedName;

public class HomeViewModel implements Serializable {
    private final ArrayList<Home> homes = new ArrayList<>();
    @SerializedName("suggested_videos")
    private final ArrayList<CircleItem> suggestedVideos = new ArrayList<>();
    @SerializedName("suggested_sounds")
    private final ArrayList<CircleItem> suggestedSounds = new ArrayList<>();

    public ArrayList<Home> getHomes() {
        return homes;
    }

    public ArrayList<CircleItem> getSuggestedSounds() {
        return suggestedSounds;
    }

    public ArrayList<CircleItem> getSuggestedVideos() {
        return suggestedVideos;
    }


    /**
     * Unlike BaseHome.set, this appends on every call without checking for emptiness, so merging
     * the same model twice doubles each list. Null suggestion lists in model are skipped.
     */
    public void set(HomeViewModel model) {
        homes.addAll(model.getHomes());
        if (model.getSuggestedSounds() != null) suggestedSounds.addAll(model.getSuggestedSounds());
        if (model.getSuggestedVideos() != null) suggestedVideos.addAll(model.getSuggestedVideos());
    }
}
