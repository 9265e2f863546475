/*
 * Binds a list of Media to RecyclerView rows. A null entry stands for a loading row with a
 * progress bar, and any other entry for a media row. getItemViewType makes that split,
 * onCreateViewHolder picks the layout from it and from albumMode, and onBindViewHolder fills
 * whichever holder class it receives. editMode adds a status badge to list-style rows.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import net.valbevik.app.models.Media;
import net.valbevik.app.ui.SansTextView;
import net.valbevik.utils.UiHelper;

import app.common.Localization;
import app.download.DownloadManager;
import app.listeners.MediaClickListener;

import xyz.musicgram.app.R;

public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<Media> mediaList;
    private ArrayList<Media> filteredList;
    private String sectionTitle;
    private Context context;
    private MediaClickListener clickListener;
    /**
     * View type values: 1 for a media entry, 0 for a null placeholder entry.
     */
    private final int typeSong = 1;
    private final int typeProgress = 0;
    private UiHelper utils;
    DownloadManager storage;
    private boolean editMode;
    private boolean albumMode;


    public MediaAdapter(Context context, ArrayList<Media> list, MediaClickListener clickListener,
                        String title, boolean albumMode, boolean editMode) {
        mediaList = list;
        filteredList = mediaList;
        this.context = context;
        this.sectionTitle = title;
        this.clickListener = clickListener;
        utils = new UiHelper(context);
        storage = new DownloadManager(context);
        this.albumMode = albumMode;
        this.editMode = editMode;
    }

    /**
     * A null entry selects typeProgress, so placing null in the list shows a loading row at that
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        if (mediaList.get(position) != null) {
            return typeSong;
        }

        return typeProgress;
    }

    /**
     * The id is the position itself, so a row's id changes whenever rows before it are inserted or
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, final int position) {
        // Read before the type check; for a progress row it is null, but neither branch below
        // dereferences it.
        Media data = mediaList.get(position);

        if (vh instanceof MediaViewHolder) {
            MediaViewHolder holder = (MediaViewHolder) vh;

            holder.nameText.setText(Localization.localize(data.getName()));

            holder.infoText.setText(Localization.localize(data.getArtist()));
            holder.selectedIcon.setVisibility(View.GONE);
            // The selection mark is always hidden on bind, and the status badge shows only in edit
            // mode.
            holder.statusIcon.setVisibility(editMode ? View.VISIBLE : View.GONE);

            // A true status shows a check on a green-tinted background and false a remove icon on
            // red; both branches set the icon, so a reused row never keeps the previous state.
            if (editMode) {
                if (data.getStatus()) {
                    holder.statusIcon.setImageResource(R.drawable.ic_baseline_check);
                    holder.statusIcon.getBackground().setTint(Color.GREEN);
                } else {
                    holder.statusIcon.setImageResource(R.drawable.ic_remove);
                    holder.statusIcon.getBackground().setTint(Color.RED);
                }
            }

            Picasso.get().load(data.getCover()).placeholder(R.drawable.placeholder_song).into(holder.coverImage);

        } else if (vh instanceof AlbumHorizontalHolder) {
            AlbumHorizontalHolder holder = (AlbumHorizontalHolder) vh;
            holder.nameView.setText(Localization.localize(data.getName()));
            holder.infoView.setText(Localization.localize(data.getArtist()));
            Picasso.get().load(data.getCover()).placeholder(R.drawable.placeholder_song).into(holder.coverView);
            // The play mark on album cells appears only for video media.
            holder.playView.setVisibility(data.isVideo() ? View.VISIBLE : View.GONE);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view;
        // albumMode decides between the horizontal album cell and the song cell for media entries;
        // all other types get the progress layout.
        if (viewType == typeSong) {
            if (albumMode) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.album_horizontal_cell, viewGroup, false);
                return new AlbumHorizontalHolder(view);
            } else {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.song_cell, viewGroup, false);
                return new MediaViewHolder(view);
            }
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_progressbar, viewGroup, false);
            return new MediaProgressViewHolder(view);
        }
    }

    /**
     * progressBar is static, so all instances share one field, which holds the bar from the most
     * recently created holder.
     */
    private static class MediaProgressViewHolder extends RecyclerView.ViewHolder {
        @SuppressLint("StaticFieldLeak")
        private static ProgressBar progressBar;
        private MediaProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar);
        }
    }

    static class MediaViewHolder extends RecyclerView.ViewHolder {
        SansTextView nameText;
        SansTextView infoText;
        AppCompatImageView coverImage;
        ImageView moreButton;
        ImageView statusIcon;
        AppCompatImageView selectedIcon;

        MediaViewHolder(View v) {
            super(v);
            nameText = v.findViewById(R.id.txtName);
            infoText = v.findViewById(R.id.txtInfo);
            coverImage = v.findViewById(R.id.imageView100);
            moreButton = v.findViewById(R.id.moreBtn);
            statusIcon = v.findViewById(R.id.imgStatus);
            // The badge starts hidden; onBindViewHolder shows it again when edit mode is on.
            statusIcon.setVisibility(View.GONE);
            selectedIcon = v.findViewById(R.id.img_selected);
        }
    }

}
