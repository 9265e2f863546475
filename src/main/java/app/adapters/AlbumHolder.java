/*
 * Holds the views of one vertical album cell, looked up once by id when the holder is created so
 * that each bind can reuse them without searching the view tree again.
 */
package app.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import xyz.musicgram.app.R;

class AlbumHolder extends RecyclerView.ViewHolder {
    AppCompatImageView coverView;
    AppCompatImageView backgroundView;
    AppCompatImageView selectedView;
    TextView nameView;
    TextView infoView;


    AlbumHolder(View itemView) {
        super(itemView);
        // findViewById is generic, so a view whose class does not match the field's type makes
        // this constructor throw a ClassCastException.
        nameView = itemView.findViewById(R.id.textView1);
        infoView = itemView.findViewById(R.id.textView2);
        coverView = itemView.findViewById(R.id.imageView51);
        backgroundView = itemView.findViewById(R.id.bgImageView);
        selectedView=itemView.findViewById(R.id.img_selected);
    }
}
