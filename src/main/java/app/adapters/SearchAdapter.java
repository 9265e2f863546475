/*
 * Shows search results in a RecyclerView, choosing one of three row kinds per entry. A null entry
 * is a loading row, an entry whose id is -1 is a section header, and any other entry is a result
 * row with name, info, image and a type icon. onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it according to the holder class. The image size is worked out once in
 * the constructor for three items per row.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import net.valbevik.app.models.Search;
import net.valbevik.app.ui.LalezarTextView;
import net.valbevik.utils.UiHelper;

import app.common.Constants;
import app.common.Localization;

import xyz.musicgram.app.R;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Indexed by the result's type, so types 0 to 3 are valid and any other value throws
     * ArrayIndexOutOfBoundsException in onBindViewHolder.
     */
    int[] iconResIds = new int[] {
            R.drawable.ic_artist, R.drawable.ic_album, R.drawable.ic_play_list, R.drawable.ic_media
    };
    private ArrayList<Search> results;
    private Context context;
    private final int typeHeader = 2;
    private final int typeArtist = 1;
    private final int typeLoading = 0;
    /**
     * Starts at 0 and has the computed width added once in the constructor, so it ends equal to
     * that width; it is used for both sides of the resized image.
     */
    private int imageSize = 0;

    public SearchAdapter(Context context, ArrayList<Search> results) {
        this.context = context;
        this.results = results;

        int margin = 20;
        int itemsPerRow = 3;

        UiHelper utils = new UiHelper(context);
        this.imageSize += utils.calculateItemWidth(itemsPerRow, margin);
    }

    @Override
    public int getItemViewType(int position) {
        if (results.get(position) != null) {
            // An id of -1 marks an entry as a header row rather than a result.
            if (results.get(position).getId() == -1) {
                return typeHeader;
            } else {
                return typeArtist;
            }
        }

        return typeLoading;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, final int position) {
        Search data;

        if (vh instanceof ArtistHolder) {
            data = results.get(position);

            ArtistHolder holder = (ArtistHolder) vh;
            // When Constants.debugLog is set, the id is appended directly to the name, e.g. name
            // 'X' with id 42 shows 'X42'.
            holder.nameView.setText(String.format("%s%s", Localization.localize(data.getName()), Constants.debugLog ? data.getId() : ""));

            String info = Localization.localize(data.getInformation());
            // Types 0 and 2 wrap the localized information in the artist_row_info format string;
            // other types show it as is.
            if (data.getType() == 0 || data.getType() == 2) {
                int genericArtist = R.string.artist_row_info;
                info = String.format(Localization.getString(genericArtist), Localization.localize(data.getInformation()));
            }

            holder.infoView.setText(info);

            holder.selectedView.setVisibility(View.GONE);
            Log.i("qwerty","onBindViewHolder: "+data.getImage());
            Picasso.get().load(data.getImage()).placeholder(R.drawable.placeholder_artist).resize(this.imageSize, this.imageSize).into(holder.coverView);

            int iconResId = this.iconResIds[data.getType()];
            holder.menuView.setImageResource(iconResId);

        } else if (vh instanceof SearchHeaderViewHolder) {

            data = results.get(position);

            SearchHeaderViewHolder holder = (SearchHeaderViewHolder) vh;
            // The header shows the raw name, without localization.
            holder.titleText.setText(data.getName());

        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v1;

        // Any view type other than artist or header, which here means typeLoading, gets the
        // progress layout.
        if (viewType == typeArtist) {
            v1 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.artist_cell, viewGroup, false);
            return new ArtistHolder(v1);

        } else if (viewType == typeHeader) {
            v1 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.search_header_cell, viewGroup, false);
            return new SearchHeaderViewHolder(v1);

        } else {
            v1 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_progressbar, viewGroup, false);
            return new SearchProgressViewHolder(v1);
        }
    }

    /**
     * progressBar is static, so one field is shared by all instances and overwritten by each new
     * holder.
     */
    private static class SearchProgressViewHolder extends RecyclerView.ViewHolder {
        @SuppressLint("StaticFieldLeak")
        private static ProgressBar progressBar;
        private SearchProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar);
        }
    }

    static class SearchHeaderViewHolder extends RecyclerView.ViewHolder {
        LalezarTextView titleText;

        SearchHeaderViewHolder(View v) {
            super(v);
            titleText = v.findViewById(R.id.txtTitle);
        }
    }

}
