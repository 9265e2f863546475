/*
 * Shows the followers of one artist in a vertical list and opens a follower's profile when a row
 * is tapped. newInstance stores the artist id in the arguments, onCreate reads it back, and
 * onCreateView builds the list before sending a single GET request, so the adapter already exists
 * when the reply reaches appendFollowers. The followers list is shared by the adapter and the
 * click handler, so a tapped position indexes the rows that were drawn. A menu item with id 99
 * pops the back stack.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;

import app.adapters.FollowerAdapter;
import app.network.ApiEndpoints;
import app.network.ResponseHandler;
import app.network.VolleyHelper;

import net.valbevik.app.models.Follower;
import net.valbevik.app.ui.components.AlbumGridView;

import org.json.JSONObject;

import xyz.musicgram.app.R;

public class ArtistFollowersFragment extends BaseFragment  {
    /**
     * Read from the "artist_id" argument in onCreate and stays 0 when no arguments were set; it is
     * appended as text to the followers URL, so 42 gives FOLLOWERS_URL followed by "42".
     */
    private int artistId;
    private AlbumGridView followersList;
    private FollowerAdapter adapter;
    /**
     * Handed to the adapter in setupRecyclerView and only ever appended to, so positions from
     * clicks keep pointing at the rows the adapter was built on.
     */
    ArrayList<Follower> followers=new ArrayList<>();
    private void loadFollowers() {
        // Only the success callback changes state; the error callback leaves the list as it was.
        String url=ApiEndpoints.FOLLOWERS_URL+artistId;
        VolleyHelper.getInstance().get(url, new ResponseHandler<ArrayList<Follower>>() {
            @Override
            public void onSuccess(ArrayList<Follower> response) {
                appendFollowers(response);
            }

            @Override
            public void onError(ErrorType error, JSONObject data) {

            }
        });
    }
    /**
     * The list view is created in code and added to the placeholder layout rather than inflated;
     * the adapter must exist before loadFollowers runs, since appendFollowers notifies it.
     */
    private void setupRecyclerView(View v){
        adapter=new FollowerAdapter(getContext(),followers);
        followersList=new AlbumGridView(getContext());
        followersList.setLayoutManager(new LinearLayoutManager(getContext()));
        followersList.setAdapter(adapter);
        followersList.setOnItemClickListener((view, position) -> onFollowerClick(view,position));
        LinearLayout placeHolder = v.findViewById(R.id.recyclerViewPlaceHolder);
        placeHolder.addView(followersList);
    }

    private void onFollowerClick(View view, int position) {
        // The position comes from the list's click listener and indexes followers directly.
        Follower follower=followers.get(position);
        BaseFragment fragment= ProfileFragment.newInstance(follower.getId());
         openFragmentWithOption(fragment, follower.getInformation(),false);
    }

    @SuppressLint("NotifyDataSetChanged")
    private void appendFollowers(ArrayList<Follower> response) {
         // An empty reply is skipped so no redraw happens; a non-empty one is added after any
         // existing rows and the whole list is redrawn.
         if (response.size()>0){
             followers.addAll(response);
             adapter.notifyDataSetChanged();
         }
    }

    public static ArtistFollowersFragment newInstance(int artist_id) {
        ArtistFollowersFragment fragment = new ArtistFollowersFragment();
        Bundle args = new Bundle();
        args.putInt("artist_id", artist_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the fragment's onCreateOptionsMenu is called at all.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            artistId = getArguments().getInt("artist_id");
        }
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items other fragments added, so only this one item shows; its id 99
        // is the value onOptionsItemSelected matches.
        menu.clear();
        MenuItem back=menu.add(Menu.NONE,99,
                Menu.NONE, "sssssssss");
        back.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        back.setIcon(R.drawable.ic_baseline_arrow_back_ios);
        onSelectionModeChanged(false);
        super.onCreateOptionsMenu(menu, inflater);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v= inflater.inflate(R.layout.fragment_artist_followers, container, false);
        setupRecyclerView(v);
        loadFollowers();
       return v;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case 99:
                // Returns to the previous screen by popping the top back-stack entry; the
                // superclass handler still runs afterwards.
                requireActivity().getSupportFragmentManager().popBackStack();
                 break;

        }
        return super.onOptionsItemSelected(item);
    }

}
