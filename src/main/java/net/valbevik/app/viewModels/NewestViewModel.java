/*
 * Model for a newest-content screen: the inherited home sections plus six lists of newest music,
 * albums, videos and concerts and of talent videos and music. Their JSON keys come from the
 * SerializedName values. clear and set cover the six lists of their own and call the base versions
 * first; isEmpty looks at the six lists only.
 */
package net.valbevik.app.viewModels;

import java.util.ArrayList;

import net.valbevik.app.models.CircleItem;

import com.google.gson.annotations.SerializedName;

public class NewestViewModel extends BaseHome {
    @SerializedName("newest_musics")
    private final ArrayList<CircleItem> newestMusics = new ArrayList<>();
    @SerializedName("newest_albums")
    private final ArrayList<CircleItem> newestAlbums = new ArrayList<>();
    @SerializedName("newest_videos")
    private final ArrayList<CircleItem> newestVideos = new ArrayList<>();
    @SerializedName("newest_concerts")
    private final ArrayList<CircleItem> newestConcerts = new ArrayList<>();
    @SerializedName("talent_videos")
    private final ArrayList<CircleItem> talentVideos = new ArrayList<>();
    @SerializedName("talent_musics")
    private final ArrayList<CircleItem> talentMusics = new ArrayList<>();

    /**
     * Public here although protected in the base, so callers outside the package can reset every
     * list before refilling it with set.
     */
    @Override
    public void clear() {
        super.clear();
        newestMusics.clear();
        newestAlbums.clear();
        newestVideos.clear();
        newestConcerts.clear();
        talentVideos.clear();
        talentMusics.clear();
    }

    public ArrayList<CircleItem> getNewestAlbums() {
        return newestAlbums;
    }

    public ArrayList<CircleItem> getNewestConcert() {
        return newestConcerts;
    }

    public ArrayList<CircleItem> getNewestMusic() {
        return newestMusics;
    }

    public ArrayList<CircleItem> getNewestVideos() {
        return newestVideos;
    }

    public ArrayList<CircleItem> getTalentMusic() {
        return talentMusics;
    }

    public ArrayList<CircleItem> getTalentVideo() {
        return talentVideos;
    }

    /**
     * True only when all six of its own lists are empty. The inherited banners and sections are
     * not checked, so a model that holds only base content still counts as empty.
     */
    public boolean isEmpty() {
        return newestAlbums.isEmpty() && newestMusics.isEmpty() &&
                newestConcerts.isEmpty() && newestVideos.isEmpty() &&
                talentVideos.isEmpty() && talentMusics.isEmpty();
    }

    /**
     * Uses the same fill-only-while-empty rule as the base: super.set handles the inherited lists,
     * then each own list copies from nvm only if it has nothing yet.
     */
    public void set(NewestViewModel nvm) {
        super.set(nvm);
        if (newestMusics.isEmpty()) newestMusics.addAll(nvm.getNewestMusic());
        if (newestAlbums.isEmpty()) newestAlbums.addAll(nvm.getNewestAlbums());
        if (newestVideos.isEmpty()) newestVideos.addAll(nvm.getNewestVideos());
        if (newestConcerts.isEmpty()) newestConcerts.addAll(nvm.getNewestConcert());
        if (talentVideos.isEmpty()) talentVideos.addAll(nvm.getTalentVideo());
        if (talentMusics.isEmpty()) talentMusics.addAll(nvm.getTalentMusic());
    }
}
