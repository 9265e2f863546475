/*
 * Shows a list of comments, each inflated from the comment item layout and filled with the author
 * name, the text, the date and a profile picture. The list is kept as the reference passed in, so
 * the caller changes it and must notify the adapter itself.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import net.valbevik.app.models.Comment;
import net.valbevik.app.ui.LalezarTextView;
import net.valbevik.app.ui.ShabnamTextView;

import xyz.musicgram.app.R;

public class CommentAdapter extends RecyclerView.Adapter {
    private final ArrayList<Comment> comments;

    public CommentAdapter(ArrayList<Comment> comments) {
        this.comments = comments;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Comment item = comments.get(i);
        // onCreateViewHolder only ever creates CommentHolder objects, so this cast holds for every
        // bound row.
        CommentHolder holder = (CommentHolder) viewHolder;

        holder.nameView.setText(item.getName());
        holder.commentView.setText(item.getText());
        holder.dateView.setText(item.getDate());

        // The user drawable is shown both while the image loads and when the load fails.
        Picasso.get().load(item.getProfileImage()).placeholder(R.drawable.user).error(R.drawable.user).into(holder.profileImageView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot set to false, so RecyclerView itself adds the view to its
        // parent.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.comment_item, viewGroup, false);
        return new CommentHolder(v);
    }

    /**
     * Static, so a holder keeps no reference to the adapter; its views are looked up once per
     * created row.
     */
    static class CommentHolder extends RecyclerView.ViewHolder {
        LalezarTextView nameView;
        RoundedImageView profileImageView;
        ShabnamTextView commentView;
        ShabnamTextView dateView;


        CommentHolder(View v) {
            super(v);
            nameView = v.findViewById(R.id.txtName);
            commentView = v.findViewById(R.id.txtComment);
            dateView = v.findViewById(R.id.txtDate);
            profileImageView = v.findViewById(R.id.rmgProfileImage);
        }


    }
}
