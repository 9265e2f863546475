/*
 * Caches the title, info, cover and background views of a playlist row. They are looked up once
 * when the holder is created, so PlayListAdapter's binding can set them directly each time the row
 * is reused.
 */
package app.adapters;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import net.valbevik.app.ui.SansTextView;
import net.valbevik.app.ui.ShabnamTextView;

import xyz.musicgram.app.R;

class PlayListViewHolder extends RecyclerView.ViewHolder {

    ShabnamTextView titleText;
    SansTextView infoText;
    AppCompatImageView coverImage;
    AppCompatImageView backgroundImage;

    PlayListViewHolder(View view) {
        super(view);

        titleText = view.findViewById(R.id.txtTitle);
        infoText = view.findViewById(R.id.txtInfo);
        coverImage = view.findViewById(R.id.imageView);
        backgroundImage = view.findViewById(R.id.bgImageView);
    }
}
