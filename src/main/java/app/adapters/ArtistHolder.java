/*
 * Holds the views of one artist cell, found once by id at construction. The class is public but
 * its constructor is package-private, so only code in this package, such as ArtistAdapter, can
 * create holders.
 */
package app.adapters;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;

import net.valbevik.app.ui.SansTextView;
import net.valbevik.app.ui.ShabnamTextView;

import xyz.musicgram.app.R;

public class ArtistHolder extends RecyclerView.ViewHolder {
    RoundedImageView coverView;
    ShabnamTextView nameView;
    SansTextView infoView;
    AppCompatImageView selectedView;
    AppCompatImageView menuView;
    AppCompatImageView backgroundView;

    ArtistHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.textView1);
        infoView = itemView.findViewById(R.id.textView2);
        // The cover field is a RoundedImageView, so the layout's view with this id must be of that
        // class.
        coverView = itemView.findViewById(R.id.img_artist_cell);
        backgroundView = itemView.findViewById(R.id.bgImageView);
        selectedView = itemView.findViewById(R.id.img_selected);
        menuView = itemView.findViewById(R.id.imgMenu);
    }
}
