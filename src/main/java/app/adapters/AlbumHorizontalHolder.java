/*
 * Holds the views of one horizontal album cell, each found once by id when the holder is created.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;

import net.valbevik.app.ui.SansTextView;
import net.valbevik.app.ui.ShabnamTextView;

import xyz.musicgram.app.R;

class AlbumHorizontalHolder extends RecyclerView.ViewHolder {
    RoundedImageView coverView;
    ShabnamTextView nameView;
    SansTextView infoView;
    ImageView playView;


    AlbumHorizontalHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.txtName);
        infoView = itemView.findViewById(R.id.txtInfo);
        coverView = itemView.findViewById(R.id.imgCover);
        playView = itemView.findViewById(R.id.imgPlay);
        // Hidden once here rather than at bind time, so the play icon stays hidden through every
        // reuse of this holder unless other code shows it.
        playView.setVisibility(View.GONE);
    }


}
