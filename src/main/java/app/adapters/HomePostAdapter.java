/*
 * Extends HomeAdapter so that VERTICAL_LIST rows show a post card for a Home item, while all other
 * row types are created and bound by the base class. onCreateViewHolder builds a HomeViewHolder
 * for those rows and hands it the adapter's action listener. onBindViewHolder lets the base bind
 * first and then fills the card from the item, LikeStore and BookmarkStore. Taps on the card's
 * controls become a HomeAction plus the row's adapter position, and this pair is reported to that
 * listener.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;

import net.valbevik.app.models.Home;
import net.valbevik.app.models.Media;
import net.valbevik.app.ui.ShabnamTextView;

import app.common.Localization;
import app.data.LikeStore;
import app.data.BookmarkStore;

import xyz.musicgram.app.R;

public class HomePostAdapter extends HomeAdapter {

    /**
     * Actions reported by HomeViewHolder.onClick; Artist is the fallback for any clicked view that
     * matches no other action.
     */
    public enum HomeAction {
        More,
        Like,
        Comment,
        Download,
        AddToPlayList,
        Share,
        Play,
        Artist,
        Bookmark
    }

    /**
     * Passed unchanged to each HomeViewHolder created for a VERTICAL_LIST row.
     */
    private final HomeActionListener actionListener;

    public interface HomeActionListener {
        void onAction(HomeAction action, int position);
    }

    /**
     * Passes null as the banner click listener to HomeAdapter; items arrive as an untyped Object
     * and are read back through the base items list when binding.
     */
    public HomePostAdapter(Context context, Object items, CircleSelectListener circleSelectListener, HomeActionListener listener, ItemSelectListener itemSelectListener) {
        super(context, items, null, circleSelectListener, itemSelectListener);
        this.actionListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int position) {
        super.onBindViewHolder(vh, position);

        // The value is read as a RowViewType ordinal, the same mapping onCreateViewHolder uses.
        // The HomeViewHolder cast holds only because that method creates a HomeViewHolder for
        // VERTICAL_LIST.
        if (RowViewType.values()[vh.getItemViewType()] == RowViewType.VERTICAL_LIST) {
            HomeViewHolder holder = (HomeViewHolder) vh;
            // Rows of this type must hold Home objects in the base items list, or this cast throws
            // ClassCastException.
            Home item = (Home) items.get(position);

            // The English name with every space removed, e.g. 'Sam Lee' becomes 'SamLee'; here it
            // is followed by the Persian name, and further down it is shown alone as the username.
            String artistName = Localization.pickLocalized(item.getArtistName(), "en").replace(" ", "");
            holder.artistNameText.setText(String.format("%s %s", artistName, Localization.pickLocalized(item.getArtistName(), "fa")));

            // Commas in the name become spaces, e.g. 'a,b' shows as 'a b'.
            String captionText = item.getName().replace(",", " ");
            holder.nameText.setText(captionText);

            // Empty info is hidden with GONE so it takes no space; getInfo must not return null
            // here.
            if (!item.getInfo().isEmpty()) {
                holder.infoText.setVisibility(View.VISIBLE);
                holder.infoText.setText(item.getInfo());
            } else {
                holder.infoText.setVisibility(View.GONE);
            }

            // The last comment row appears only when the item has one; its author name is bolded
            // through an HTML b tag and shown before a colon and the comment text.
            if (item.getLastComment() != null) {
                holder.lastCommentLayout.setVisibility(View.VISIBLE);

                String lastestComment = String.format("<b>%s</b> : %s", item.getLastComment().getName(), item.getLastComment().getText());
                holder.lastCommentText.setText(Html.fromHtml(lastestComment));
                Picasso.get().load(item.getLastComment().getProfileImage()).placeholder(R.drawable.ic_person).into(holder.lastCommentImage);
            } else {
                holder.lastCommentLayout.setVisibility(View.GONE);
            }

            holder.usernameText.setText(artistName);
            // Shows e.g. '5 Likes'; the text is hidden when the count is zero or below.
            holder.likeCountText.setText(String.format("%s Likes", item.getLike()));
            holder.likeCountText.setVisibility(item.getLike() > 0 ? View.VISIBLE : View.GONE);

            // Liked state comes from LikeStore and bookmarked state from BookmarkStore, both keyed by
            // the media id.
            boolean liked = LikeStore.getInstance().hasMedia(item.getMediaId());
            holder.likeButton.setImageResource(liked ? R.drawable.ic_baseline_favorite_red : R.drawable.ic_baseline_favorite_border);
            boolean bookmarked = BookmarkStore.getInstance().hasMedia(item.getMediaId());
            holder.bookmarkButton.setImageResource(bookmarked ? R.drawable.ic_baseline_bookmark : R.drawable.ic_baseline_bookmark_border);

            // The play overlay is shown for every media type except Sound.
            holder.playButton.setVisibility(item.getType() != Media.MediaType.Sound ? View.VISIBLE : View.GONE);

            // The view_all_comments string is filled with the comment count, and the whole result
            // is bolded by a span running from 0 to its length.
            String commentCountList = String.format(Localization.getString(R.string.view_all_comments), item.getComment());
            SpannableString ss = new SpannableString("" + commentCountList);
            ss.setSpan(new StyleSpan(Typeface.BOLD), 0, commentCountList.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.commentCountText.setText(ss);

            // The profile image is resized to 100 by 100, and the main photo falls back to
            // randomPlaceholder() from the base class when it fails to load.
            Picasso.get().load(item.getArtistImage()).placeholder(R.mipmap.profile).resize(100, 100).into(holder.profileImage);
            Picasso.get().load(item.getPhoto()).placeholder(R.drawable.placeholder_artist).error(randomPlaceholder()).into(holder.photoImage);
        }
    }

    /**
     * Only VERTICAL_LIST gets the home_insta_item layout and this adapter's listener; every other
     * type is left to HomeAdapter.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder retView;

        // viewType must be a valid RowViewType ordinal, otherwise values() throws
        // ArrayIndexOutOfBoundsException.
        if (RowViewType.values()[viewType] == RowViewType.VERTICAL_LIST) {
            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_insta_item, parent, false);
            retView = new HomeViewHolder(v1, actionListener);
        } else {
            retView = super.onCreateViewHolder(parent, viewType);
        }
        return retView;
    }

    /**
     * Caches the card's views once per holder. As the click listener of its buttons, header,
     * comment count and username, it maps the clicked view's id to a HomeAction.
     */
    public static class HomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout headerLayout;
        LinearLayout lastCommentLayout;
        RoundedImageView lastCommentImage;
        ShabnamTextView lastCommentText;

        TextView artistNameText;
        RoundedImageView profileImage;

        ImageView playButton;

        ImageView moreButton;
        ImageView photoImage;

        ImageView commentsButton;
        ImageView downloadButton;
        ImageView addToPlaylistButton;
        ImageView shareButton;
        ImageView likeButton;
        ImageView bookmarkButton;

        TextView nameText;
        TextView likeCountText;
        TextView usernameText;
        TextView commentCountText;
        TextView infoText;

        /**
         * Weak reference only. The adapter keeps the same listener strongly in actionListener, so get()
         * stays non-null while the adapter is alive.
         */
        private WeakReference<HomeActionListener> listenerRef;

        HomeViewHolder(View view, HomeActionListener listener) {
            super(view);

            headerLayout = view.findViewById(R.id.llHeader);

            lastCommentLayout = view.findViewById(R.id.llLastComment);
            lastCommentImage = view.findViewById(R.id.imgLastComment);
            lastCommentText = view.findViewById(R.id.txtLastComment);

            artistNameText = view.findViewById(R.id.txtArtistName);
            profileImage = view.findViewById(R.id.rmgProfileImage);

            playButton = view.findViewById(R.id.imgPlay);

            moreButton = view.findViewById(R.id.imgMore);
            photoImage = view.findViewById(R.id.imgPhoto);
            commentsButton = view.findViewById(R.id.imgComments);
            downloadButton = view.findViewById(R.id.imgDownload);
            addToPlaylistButton = view.findViewById(R.id.imgAddToPlayList);
            shareButton = view.findViewById(R.id.imgShare);
            likeButton = view.findViewById(R.id.imgLike);
            bookmarkButton = view.findViewById(R.id.imgBookmark);

            nameText = view.findViewById(R.id.txtName);
            likeCountText = view.findViewById(R.id.txtLike);
            usernameText = view.findViewById(R.id.txtUsername);
            commentCountText = view.findViewById(R.id.txtCommentCount);
            infoText = view.findViewById(R.id.txtInfo);

            moreButton.setOnClickListener(this);
            moreButton.setOnClickListener(this);
            photoImage.setOnClickListener(this);
            commentsButton.setOnClickListener(this);
            downloadButton.setOnClickListener(this);
            addToPlaylistButton.setOnClickListener(this);
            shareButton.setOnClickListener(this);
            likeButton.setOnClickListener(this);
            // The header, username and comment count text are clickable too: in onClick the first
            // two resolve to Artist and the count to Comment.
            headerLayout.setOnClickListener(this);
            bookmarkButton.setOnClickListener(this);
            commentCountText.setOnClickListener(this);
            usernameText.setOnClickListener(this);

            listenerRef = new WeakReference<>(listener);
        }

        /**
         * Ids are checked in order: imgPhoto maps to Play, the comments icon and the count text
         * both map to Comment, and anything unmatched, such as the header or username, maps to
         * Artist. getAdapterPosition gives NO_POSITION (-1) while the row is being removed or a
         * layout is pending, so the listener may receive -1.
         */
        @Override
        public void onClick(View v) {
            HomeAction action = v.getId() == R.id.imgMore ? HomeAction.More :
                    v.getId() == R.id.imgPhoto ? HomeAction.Play :
                            v.getId() == R.id.imgComments || v.getId() == R.id.txtCommentCount ? HomeAction.Comment :
                                    v.getId() == R.id.imgDownload ? HomeAction.Download :
                                            v.getId() == R.id.imgAddToPlayList ? HomeAction.AddToPlayList :
                                                    v.getId() == R.id.imgShare ? HomeAction.Share :
                                                            v.getId() == R.id.imgLike ? HomeAction.Like :
                                                                    v.getId() == R.id.imgBookmark ? HomeAction.Bookmark :
                                                                            HomeAction.Artist;

            listenerRef.get().onAction(action, this.getAdapterPosition());
        }
    }
}
