/*
 * Binds album rows on top of HomeAdapter. Only entries that are not HomeItem objects report the
 * VERTICAL_LIST view type, and only those rows are handled here; every other row type is passed to
 * the base class. The horizontal flag, fixed at construction, picks both the cell layout and the
 * holder class, so creating and binding a row always agree on the holder cast.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.Localization;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import net.valbevik.app.models.Album;

import xyz.musicgram.app.R;

public class AlbumAdapter extends HomeAdapter {
    /**
     * Read in both onCreateViewHolder and onBindViewHolder and never changed after construction,
     * which keeps the holder casts made during binding valid.
     */
    private boolean horizontal;

    public AlbumAdapter(Context context, Object obj, boolean isHorizontal) {
        super(context, obj);

        horizontal = isHorizontal;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The base switch has no VERTICAL_LIST case, so for album rows this call does nothing and
        // the code below does the binding.
        super.onBindViewHolder(viewHolder, i);

        HomeAdapter.RowViewType type = HomeAdapter.RowViewType.values()[viewHolder.getItemViewType()];
        if (type == HomeAdapter.RowViewType.VERTICAL_LIST) {
            RequestCreator requestCreator;
            ImageView imageView;
            if (horizontal) {
                AlbumHorizontalHolder albumHolder = (AlbumHorizontalHolder) viewHolder;
                // Entries at VERTICAL_LIST positions must be Album objects, or this cast throws a
                // ClassCastException.
                Album album = (Album) items.get(i);
                albumHolder.nameView.setText(Localization.localize(album.getName()));
                albumHolder.infoView.setText(Localization.localize(album.getArtist_name()));

                // The artist placeholder shows until Picasso finishes loading the cover URL into
                // the view.
                requestCreator = Picasso.get().load(album.getImage()).placeholder(R.drawable.placeholder_artist);
                imageView = albumHolder.coverView;
            } else {
                AlbumHolder albumHolder = (AlbumHolder) viewHolder;
                Album album = (Album) items.get(i);
                albumHolder.nameView.setText(Localization.localize(album.getName()));
                albumHolder.infoView.setText(Localization.localize(album.getArtist_name()));

                // Hidden on each bind, so a reused vertical cell never shows the selection mark in
                // this adapter.
                albumHolder.selectedView.setVisibility(View.GONE);

                requestCreator = Picasso.get().load(album.getImage()).placeholder(R.drawable.placeholder_artist);
                imageView = albumHolder.coverView;
            }
            // Both branches only prepare the request and the target view; the load starts here,
            // once, for whichever layout was chosen.
            requestCreator.into(imageView);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RowViewType type = RowViewType.values()[i];
        if (type == RowViewType.VERTICAL_LIST) {
            View view;
            if (horizontal) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.album_horizontal_cell, viewGroup, false);
                return new AlbumHorizontalHolder(view);
            } else {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.album_cell, viewGroup, false);
                return new AlbumHolder(view);
            }
        }
        return super.onCreateViewHolder(viewGroup, i);
    }


}
