/*
 * Extends HomeAdapter so that VERTICAL_LIST rows show a PlayList with its localized name, follower
 * count and cover, while all other row types stay with the base class. onCreateViewHolder makes a
 * PlayListViewHolder for those rows, and onBindViewHolder fills it after the base binding has run.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import net.valbevik.app.models.PlayList;

import app.common.Localization;

import xyz.musicgram.app.R;

public class PlayListAdapter extends HomeAdapter {

    /**
     * Uses the four-argument base constructor, which takes no item select listener.
     */
    public PlayListAdapter(Context context, Object data,
                           BannerPagerAdapter.BannerClickListener bannerClickListener,
                           CircleSelectListener circleSelectListener) {
        super(context, data, bannerClickListener, circleSelectListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int position) {
        super.onBindViewHolder(vh, position);

        if (RowViewType.values()[vh.getItemViewType()] == RowViewType.VERTICAL_LIST) {
            PlayListViewHolder holder = (PlayListViewHolder) vh;
            // Rows of this type must hold PlayList objects, or the cast throws ClassCastException.
            PlayList item = (PlayList) items.get(position);

            holder.titleText.setText(Localization.localize(item.getName()));

            // The artist_row_info string is filled with the follower count; the cover is resized
            // to 200 by 200.
            holder.infoText.setText(String.format(Localization.getString(R.string.artist_row_info), item.getFollowerCount()));
            Picasso.get().load(item.getCover()).placeholder(R.drawable.placeholder_artist).resize(200,200).into(holder.coverImage);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder retView;

        // viewType is read as a RowViewType ordinal. Types other than VERTICAL_LIST fall back to
        // HomeAdapter.
        if (RowViewType.values()[viewType] == RowViewType.VERTICAL_LIST) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.playlist_cell, parent, false);
            retView = new PlayListViewHolder(view);
        } else {
            retView = super.onCreateViewHolder(parent, viewType);
        }
        return retView;
    }
}
