/*
 * Fills a horizontal grid of circle items, each drawn by an ArtistItemView whose sizes come from a
 * SectionStyle. The views are built in code rather than inflated. Binding shortens the title and
 * the info text to a length read once from preferences when the adapter is made, and shows
 * digit-only info as a formatted count.
 */
package app.adapters;

import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.Localization;
import app.common.Preferences;
import app.ui.widgets.ArtistItemView;

import java.util.ArrayList;

import net.valbevik.app.models.CircleItem;
import net.valbevik.app.ui.components.AlbumGridView;
import net.valbevik.app.ui.components.LayoutParamsFactory;

import xyz.musicgram.app.R;

public class CircleItemAdapter extends AlbumGridView.GridAdapter {
    private HomeAdapter.SectionStyle style;
    private ArrayList<CircleItem> items;
    /**
     * Read once in the constructor, so a preference change only applies to adapters created
     * afterwards.
     */
    int textLimit;

    public CircleItemAdapter(ArrayList<CircleItem> obj, HomeAdapter.SectionStyle style) {
        this.style = style;
        items = obj;

        textLimit = Preferences.getCircleTitleLength();
    }

    private boolean isNumeric(String str) {
        // True only for a non-empty run of the digits 0 to 9; a sign, a space or a decimal point
        // makes it false.
        return str.matches("\\d+");
    }

    @Override
    public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        // Returning true tells RecyclerView to recycle a holder even while its view still has
        // transient state, such as a running animation.
        return true;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id stays with the slot, not with the item, when the list
        // changes.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder.itemView instanceof ArtistItemView) {
            ArtistItemView v = (ArtistItemView) viewHolder.itemView;
            // A null entry is skipped, leaving whatever the reused view showed before.
            if (items.get(i) != null) {
                CircleItem item = items.get(i);
                String text = Localization.localize(item.getText());
                // With a limit of 10, "Midnight Sessions" (17 characters) becomes "Midnight S...";
                // text at or under the limit is kept whole.
                if (text != null && text.length() > textLimit) {
                    text = text.substring(0, textLimit) + "...";
                }
                String info = Localization.localize(item.getInfo());
                // The test runs on the raw info, not the localized text. A digit string is shown
                // as a formatted count in the artist_row_info template, and it must fit in an int
                // or parseInt throws.
                if (isNumeric(item.getInfo())) {
                    info = String.format(Localization.getString(R.string.artist_row_info), Localization.formatCount(Integer.parseInt(item.getInfo())));
                } else if (info != null && info.length() > textLimit + 3) {
                    info = info.substring(0, textLimit + 3);
                }
                v.setTextAndImage(text, info, item.getImageUrl());
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The image size comes from the style's height and width, and the cell's layout width is
        // the style's height plus 15, so the default style gives 65.
        ArtistItemView v = new ArtistItemView(viewGroup.getContext(), 30, 10, style.getRadius());
        v.setImageSize(style.getHeight(), style.getWidth());
        // The style's padding serves as the text size: the default style's 9 gives 9 for the title
        // and 7 for the info.
        v.setTextSizes(style.getPadding(), style.getPadding() - 2);
        ViewGroup.LayoutParams lp = LayoutParamsFactory.create(style.getHeight() + 15, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP, 0, 0, 0, 10);
        v.setLayoutParams(lp);
        return new AlbumGridView.GridHolder(v);
    }

}
