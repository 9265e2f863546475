/*
 * Holds the lists that every home screen model shares: banners and six CircleItem sections. When
 * Gson fills them, their JSON keys come from the field names or from the SerializedName values.
 * Subclasses add their own lists and chain set and clear to these, so the rule for filling an
 * inherited list lives here.
 */
package net.valbevik.app.viewModels;

import java.io.Serializable;
import java.util.ArrayList;

import net.valbevik.app.models.Banner;
import net.valbevik.app.models.CircleItem;

import com.google.gson.annotations.SerializedName;

public class BaseHome implements Serializable {
    private final ArrayList<Banner> banners = new ArrayList<>();
    @SerializedName("most_popular")
    private final ArrayList<CircleItem> mostPopular = new ArrayList<>();
    @SerializedName("most_visit")
    private final ArrayList<CircleItem> mostVisit = new ArrayList<>();
    @SerializedName("most_like")
    private final ArrayList<CircleItem> mostLike = new ArrayList<>();
    private final ArrayList<CircleItem> talent = new ArrayList<>();
    private final ArrayList<CircleItem> newest = new ArrayList<>();
    private final ArrayList<CircleItem> random = new ArrayList<>();

    /**
     * Empties all seven lists so that the next set call can fill them again. It is protected, so
     * only subclasses and this package can call it.
     */
    protected void clear() {
        banners.clear();
        mostLike.clear();
        mostPopular.clear();
        mostVisit.clear();
        talent.clear();
        newest.clear();
        random.clear();
    }

    public ArrayList<Banner> getBanners() {
        return banners;
    }

    public ArrayList<CircleItem> getMostLike() {
        return mostLike;
    }

    public ArrayList<CircleItem> getMostPopular() {
        return mostPopular;
    }

    public ArrayList<CircleItem> getMostVisit() {
        return mostVisit;
    }

    public ArrayList<CircleItem> getNewest() {
        return newest;
    }

    public ArrayList<CircleItem> getRandom() {
        return random;
    }

    public ArrayList<CircleItem> getTalent() {
        return talent;
    }

    /**
     * Fills each list from bh only while this list is still empty. The first non-empty source
     * wins, and later calls neither replace nor duplicate its content, so clear has to run first
     * to take newer data. A null list in bh is skipped, and an empty one leaves the target empty
     * for a later call to fill.
     */
    public void set(BaseHome bh) {
        if (bh.getBanners() != null && banners.isEmpty()) banners.addAll(bh.getBanners());
        if (bh.getMostLike() != null && mostLike.isEmpty()) mostLike.addAll(bh.getMostLike());
        if (bh.getMostPopular() != null && mostPopular.isEmpty())
            mostPopular.addAll(bh.getMostPopular());
        if (bh.getMostVisit() != null && mostVisit.isEmpty())
            mostVisit.addAll(bh.getMostVisit());
        if (bh.getTalent() != null && talent.isEmpty()) talent.addAll(bh.getTalent());
        if (bh.getNewest() != null && newest.isEmpty()) newest.addAll(bh.getNewest());
        if (bh.getRandom() != null && random.isEmpty()) random.addAll(bh.getRandom());
    }
}
