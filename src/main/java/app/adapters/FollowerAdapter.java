/*
 * Lists followers, each row showing a profile image, a nickname and an icon that marks private
 * accounts. Every row uses the same follower item layout and the single view type 0, and each bind
 * refills all three views from the list entry at that position.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import net.valbevik.app.models.Follower;

import xyz.musicgram.app.R;

public class FollowerAdapter extends RecyclerView.Adapter<FollowerAdapter.FollowerHolder> {
    private Context context;
    private ArrayList<Follower> followers;


    public FollowerAdapter(Context context, ArrayList<Follower> followers) {
        this.context = context;
        this.followers = followers;
    }

    @Override
    public void onBindViewHolder(FollowerHolder holder, int i) {
        Follower follower = followers.get(i);
        // The artist placeholder shows until the follower's image URL loads.
        Picasso.get().load(follower.getImage()).placeholder(R.drawable.placeholder_artist).into(holder.profileImageView);
        holder.nameView.setText(follower.getNickname());
        boolean isPrivate = follower.isPrivate_account();
        // Private accounts get the lock icon and all others the back-arrow icon; it is set on
        // every bind, so a recycled row never keeps the previous follower's icon.
        holder.privateIcon.setImageResource(isPrivate ? R.drawable.ic_outline_lock : R.drawable.ic_baseline_arrow_back_ios);
    }

    @NonNull
    @Override
    public FollowerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.follower_item, parent, false);
        return new FollowerHolder(view);
    }

    @Override
    public int getItemCount() {
        return followers.size();
    }

    @Override
    public long getItemId(int position) {
        // Positional ids: an id belongs to a slot, not to a follower.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // One constant view type, so any holder can be reused for any row.
        return 0;
    }

    /**
     * Static nested holder whose views are found once by id at creation.
     */
    static class FollowerHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        RoundedImageView profileImageView;
        AppCompatImageView privateIcon;

        FollowerHolder(View v) {
            super(v);
            nameView = v.findViewById(R.id.txtFollowerName);
            privateIcon = v.findViewById(R.id.imgIsPrivateAccount);
            profileImageView = v.findViewById(R.id.imgProfileImage);
        }
    }
}
