/*
 * Binds artist rows on top of HomeAdapter. Entries that are not HomeItem objects report
 * VERTICAL_LIST and are inflated from the artist cell layout and filled from Artist objects.
 * Sliders, headers, horizontal lists and the other row types fall through to the base class, which
 * also receives the banner and circle listeners for those rows.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.Localization;

import com.squareup.picasso.Picasso;

import net.valbevik.app.models.Artist;

import xyz.musicgram.app.R;

public class ArtistAdapter extends HomeAdapter {

    public ArtistAdapter(Context context, Object obj, BannerPagerAdapter.BannerClickListener listener, CircleSelectListener circleListener) {
        // No item-select listener is passed, so the base class sets no click handler on header
        // rows of this adapter.
        super(context, obj, listener, circleListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        super.onBindViewHolder(viewHolder, i);
        HomeAdapter.RowViewType type = HomeAdapter.RowViewType.values()[viewHolder.getItemViewType()];
        if (type == HomeAdapter.RowViewType.VERTICAL_LIST) {
            ArtistHolder artistHolder = (ArtistHolder) viewHolder;
            Artist artist = (Artist) items.get(i);

            artistHolder.nameView.setText(Localization.localize(artist.getName()));

            // The follower count is substituted into the artist_row_info template with
            // String.format, so the template's format specifier must suit the count's type.
            String info = Localization.getString(R.string.artist_row_info);
            info = String.format(info, artist.getFollower_count());
            artistHolder.infoView.setText(info);
            artistHolder.selectedView.setVisibility(View.GONE);

            // The fixed placeholder shows while loading; if the load fails, one of the base
            // class's random placeholders is shown instead.
            Picasso.get().load(artist.getImage()).placeholder(R.drawable.placeholder_artist).error(randomPlaceholder()).into(artistHolder.coverView);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        HomeAdapter.RowViewType type = HomeAdapter.RowViewType.values()[i];
        if (type == HomeAdapter.RowViewType.VERTICAL_LIST) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.artist_cell, viewGroup, false);
            return new ArtistHolder(view);
        }
        return super.onCreateViewHolder(viewGroup, i);
    }


}
