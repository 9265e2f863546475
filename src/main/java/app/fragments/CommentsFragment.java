/*
 * Shows the comments for one media item, page by page, and lets a logged-in user post a new one.
 * newInstance packs the media id and the song and artist names into the arguments, onCreate reads
 * them back, and onCreateView builds the views and starts the first load when nothing is loaded
 * yet. loadComments requests the current page, appends the results to the shared comments list
 * given to the adapter, and advances page. The scroll listener asks for further pages, and
 * sendComment inserts a posted comment at the top. showContentOrError decides between the list and
 * an error view from the list size and errorMessage.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.CommentAdapter;
import app.common.Localization;
import app.data.SessionManager;
import app.utils.AppExecutors;
import app.network.ApiEndpoints;
import app.network.ResponseHandler;
import app.network.VolleyHelper;
import toasts.ToastUtils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import net.valbevik.app.models.Comment;
import net.valbevik.app.ui.LalezarTextView;
import net.valbevik.app.ui.ShabnamTextView;
import net.valbevik.app.ui.components.AlbumGridView;
import net.valbevik.app.ui.components.LayoutParamsFactory;
import net.valbevik.utils.EndlessScrollListener;

import org.json.JSONObject;

import java.util.ArrayList;

import xyz.musicgram.app.R;

public class CommentsFragment extends BaseFragment {

    EditText commentInput;

    RoundedImageView userImage;

    LinearLayout commentLayout;

    LalezarTextView songNameView;

    ShabnamTextView artistNameView;

    ImageView sendButton;

    FrameLayout emptyView;

    AlbumGridView commentList;

    CommentAdapter adapter;

    LinearLayoutManager layoutManager;

    AVLoadingIndicatorView busyIndicator;

    AVLoadingIndicatorView sendBusyIndicator;

    SearchView searchView;

    /**
     * Shared by loading and sending: both add to it, the adapter is built from it, and its size
     * decides whether the list or the error view is shown.
     */
    ArrayList<Comment> comments = new ArrayList<>();

    /**
     * Set before each showContentOrError call on failure or empty result; showContentOrError
     * compares it to localized strings to pick the error layout.
     */
    String errorMessage;

    /**
     * Next page to request, starting at 1; it only advances after a non-empty response, so after
     * two non-empty pages it is 3 and a failed request retries the same page.
     */
    int page = 1;

    /**
     * Set once the server returns an empty page; afterwards the scroll listener stops asking for
     * more.
     */
    Boolean endReached = false;

    /**
     * Set by a scroll-triggered load; nothing in this class clears it, so after that every
     * non-empty response leaves the visibility of the list and error view unchanged.
     */
    Boolean reloadRequested = false;

    /**
     * Keeps scroll events from starting overlapping page loads; every completion path of
     * loadComments clears it.
     */
    Boolean loadingMore = false;

    String songName;

    String artistName;

    /**
     * Stays 0 unless onCreate finds arguments.
     */
    int mediaId = 0;

    /**
     * True while a post is in flight, so a second tap only shows a toast.
     */
    boolean sending = false;

    /**
     * Builds the screen from the inflated layout; the comment list is created in code and added
     * into the RelativeLayout, then the input row is set up for the current login state.
     */
    private void setupViews(View v) {
        busyIndicator = v.findViewById(R.id.busyIndicator);
        sendBusyIndicator = v.findViewById(R.id.sendBusyIndicator);
        // The send spinner starts hidden and only shows while a post is in flight.
        sendBusyIndicator.hide();
        emptyView = v.findViewById(R.id.fl_empty);

        commentList = new AlbumGridView(requireContext());

        commentList.setVerticalScrollBarEnabled(true);
        commentList.setHorizontalScrollBarEnabled(false);
        layoutManager = new LinearLayoutManager(getActivity());
        commentList.setLayoutManager(layoutManager);
        commentList.setHasFixedSize(true);
        commentList.setItemAnimator(new DefaultItemAnimator());
        RelativeLayout rl = v.findViewById(R.id.rl);
        rl.addView(commentList, LayoutParamsFactory.create(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP));

        EndlessScrollListener scrollListener = new EndlessScrollListener(layoutManager) {

            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // The page argument is ignored; loadComments uses the field. Paging only starts
                // once at least 50 comments are held, so a first page of 30 comments never leads
                // to a page 2 request.
                if (!endReached && comments.size() >= 50 && !loadingMore) {
                    loadingMore = true;
                    Handler handler = new Handler();
                    // A zero delay still defers the load until after the current scroll callback
                    // has returned, on the looper of the thread that created the Handler.
                    handler.postDelayed(() -> {
                        loadNextPage();
                    }, 0);
                }
            }

            private void loadNextPage() {
                // Marks the load as scroll-driven so its success skips showContentOrError.
                reloadRequested = true;
                loadComments();
            }
        };
        commentList.addOnScrollListener(scrollListener);

        adapter = new CommentAdapter(comments);
        commentList.setAdapter(adapter);
        ViewCompat.setNestedScrollingEnabled(commentList, false);
        // Tapping a row opens that commenter's profile.
        commentList.setOnItemClickListener((view, position) -> {
            openProfile(view, position);
        });

        sendButton = v.findViewById(R.id.imgSend);
        commentInput = v.findViewById(R.id.txtComment);
        sendButton.setOnClickListener(this::onSendClick);

        userImage = v.findViewById(R.id.imgUser);
        artistNameView = v.findViewById(R.id.txtArtistName);
        songNameView = v.findViewById(R.id.txtSongName);
        artistNameView.setText(Localization.localize(artistName));
        songNameView.setText(Localization.localize(songName));
        commentLayout = v.findViewById(R.id.llComment);
        // Needs commentLayout and userImage, so it runs after they are found.
        showCommentInput();
    }

    /**
     * The position indexes comments directly, so the adapter's row order must match the list
     * order. The title is the localized profile label, a colon and the commenter's name.
     */
    private void openProfile(View view, int position) {
        String title = Localization.getString(R.string.profile) + ":" + comments.get(position).getName();
        openFragmentWithOption(ProfileFragment.newInstance(comments.get(position).getUserId(), false), title, false);
    }

    private void onSendClick(View view) {
        sendComment(commentInput.getText().toString());
    }

    private void onRetryClick(View view) {
        loadComments();
    }

    private void onLoginClick(View view) {
        SessionManager.getInstance().showLoginPrompt(requireContext(), true);
    }

    /**
     * The full-screen spinner appears only while nothing is loaded yet; later pages load with the
     * list still visible.
     */
    private void loadComments() {
        if (isNetworkAvailable()) {
            if (comments.size() == 0) {
                emptyView.setVisibility(View.GONE);
                commentList.setVisibility(View.GONE);
                busyIndicator.smoothToShow();
            }

            // With mediaId 42 and page 3 this builds "<MEDIA_COMMENTS_URL>42?page=3".
            String url = String.format("%s%s?page=%s", ApiEndpoints.MEDIA_COMMENTS_URL, mediaId, page);
            VolleyHelper.getInstance(getContext()).get(url, new ResponseHandler<ArrayList<Comment>>() {
                @Override
                public void onError(ErrorType errorType, JSONObject errorJson) {
                    // As in onSuccess, a detached fragment drops the response: getString needs
                    // the activity.
                    if (getActivity() == null) return;
                    errorMessage = getString(R.string.server_error);
                    showContentOrError();
                    busyIndicator.hide();
                    loadingMore = false;
                }

                @Override
                @SuppressLint("NotifyDataSetChanged")
                public void onSuccess(ArrayList<Comment> newComments) {
                    if (getActivity() != null) {
                        // An empty page ends paging. Its message only appears when no comments are
                        // held at all, because showContentOrError prefers the list whenever it has
                        // rows.
                        if (newComments.size() == 0) {
                            errorMessage = getString(R.string.comment_not_found);
                            endReached = true;
                            showContentOrError();
                        } else {
                            // The page advances only when rows arrived, so the next request asks
                            // for the following page.
                            page++;
                            comments.addAll(newComments);
                            adapter.notifyDataSetChanged();
                            if (!reloadRequested) {
                                showContentOrError();
                            }
                        }
                        // Both branches hide the spinner and clear loadingMore so the next scroll
                        // can load again.
                        busyIndicator.hide();
                        loadingMore = false;
                    }
                }
            });
        } else {
            // Without a network no request is made; if comments are already shown they stay,
            // otherwise the no-internet layout is shown.
            errorMessage = getString(R.string.err_internet_not_conn);
            busyIndicator.hide();
            showContentOrError();
            loadingMore = false;
        }
    }

    /**
     * The argument keys here must match the ones onCreate reads.
     */
    public static CommentsFragment newInstance(int mediaId, String songName, String artistName) {
        CommentsFragment fragment = new CommentsFragment();
        Bundle args = new Bundle();
        args.putInt("media_id", mediaId);
        args.putString("song_name", songName);
        args.putString("artist_name", artistName);
        fragment.setArguments(args);
        return fragment;
    }

    private void sendComment(String commentText) {
        // Null or empty text is rejected with a toast; whitespace-only text is still sent.
        if (commentText != null && !commentText.isEmpty()) {
            if (sending) {
                ToastUtils.makeText(requireContext(), "Send comment is in progress, please wait.").show();
            } else {
                sending = true;
                sendBusyIndicator.smoothToShow();
                // The send button is hidden while the post is pending and comes back on both
                // success and error.
                sendButton.setVisibility(View.INVISIBLE);
                Comment comment = new Comment(mediaId, commentText);
                VolleyHelper.getInstance().request(VolleyHelper.METHOD_POST, ApiEndpoints.MEDIA_ADD_COMMENT_URL, comment.getJson(), new ResponseHandler<Comment>() {
                    @Override
                    public void onError(ErrorType errorType, JSONObject errorJson) {
                        Toast.makeText(requireActivity(), "Send error!", Toast.LENGTH_SHORT).show();
                        sending = false;
                        sendButton.setVisibility(View.VISIBLE);
                        sendBusyIndicator.hide();
                    }

                    @Override
                    @SuppressLint("NotifyDataSetChanged")
                    public void onSuccess(Comment newComment) {
                        commentInput.getText().clear();
                        // The returned comment is labeled locally before it is shown; it goes in
                        // at index 0 so the newest comment is on top.
                        newComment.setName("Me");
                        newComment.setProfileImage("Image");
                        comments.add(0, newComment);
                        adapter.notifyDataSetChanged();
                        // If this is the first comment, this swaps the empty view for the list.
                        showContentOrError();
                        sendBusyIndicator.hide();
                        sending = false;
                        sendButton.setVisibility(View.VISIBLE);
                    }
                });
            }
        } else
            ToastUtils.makeText(requireContext(), "Comment is empty!").show();
    }

    /**
     * A logged-in user sees their profile image scaled to 45 dp square. Otherwise the whole input
     * row, including the text field and send button, is replaced by a tappable text that opens the
     * login prompt.
     */
    private void showCommentInput() {
        if (SessionManager.getInstance().isLoggedIn()) {
            Picasso.get().load(SessionManager.getInstance().getProfile().getProfileImage()).resize(AppExecutors.dp(45), AppExecutors.dp(45)).into(userImage);
        } else {
            commentLayout.removeAllViews();
            TextView loginView = new LalezarTextView(requireContext(), null);
            loginView.setText("Tap here to the Login and write comment");
            loginView.setTextSize(16);
            loginView.setPadding(10, 10, 10, 10);
            loginView.setOnClickListener(this::onLoginClick);
            commentLayout.addView(loginView, LayoutParamsFactory.create(ViewGroup.LayoutParams.WRAP_CONTENT, 40, Gravity.CENTER));
        }
    }

    /**
     * Shows the list when it has rows; otherwise it rebuilds the error view. Clearing emptyView
     * first keeps repeated calls from stacking error views.
     */
    @SuppressLint("InflateParams")
    public void showContentOrError() {
        if (comments.size() > 0) {
            commentList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            commentList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            int layoutId = R.layout.layout_err_nodata;
            // The layout is chosen by exact equality with localized strings: the no-internet
            // message picks the internet layout, the err_server text the server layout, anything
            // else the no-data layout.
            if (errorMessage.equals(getString(R.string.err_internet_not_conn)))
                layoutId = R.layout.layout_err_internet;
            else if (errorMessage.equals(getString(R.string.err_server)))
                layoutId = R.layout.layout_err_server;
            View errorView = inflater.inflate(layoutId, null);
            TextView txtMessage = errorView.findViewById(R.id.txtErrorMessage);
            txtMessage.setText(errorMessage);
            ImageView imgLogo = errorView.findViewById(R.id.imgLogo);
            imgLogo.setImageResource(R.drawable.ic_outline_comment);
            // Retry calls loadComments again with the current page.
            errorView.findViewById(R.id.btnTry).setOnClickListener(this::onRetryClick);
            emptyView.addView(errorView);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Without arguments, mediaId stays 0 and both names stay null.
        if (getArguments() != null) {
            mediaId = getArguments().getInt("media_id");
            artistName = getArguments().getString("artist_name");
            songName = getArguments().getString("song_name");
        }
        searchView = new SearchView(requireContext());
        // Adjust-pan makes the keyboard pan the activity's window instead of resizing it; it is
        // set on the whole activity, and nothing here sets it back.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_comment, container, false);
        // The comments field outlives the view, so a rebuilt view gets a new adapter over the same
        // list and only fetches when that list is empty.
        setupViews(v);
        if (comments.size() == 0)
            loadComments();
        // Back presses are consumed and ignored while this screen is shown. The callback goes with
        // the view, so leaving the screen or rebuilding its view removes it.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {

            }
        });
        return v;
    }
}
