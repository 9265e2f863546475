/*
 * Runs one paged search query and shows the results in a list, with an error or no-data panel when
 * there is nothing to show. newInstance stores the query, type and pick flag in arguments,
 * onCreate reads them, and onCreateView builds the list and then requests the first page. Each
 * non-empty reply appends rows and advances page; an empty reply sets endReached. Scrolling near
 * the end asks for the next page only when at least 50 rows exist, nothing is loading and the end
 * is not reached. In pick mode a tap or long press posts searchItemPicked with the item's id, name
 * and image and goes back instead of opening a page.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.wang.avi.AVLoadingIndicatorView;

import app.adapters.SearchAdapter;
import ads.AdItem;
import ads.AdManager;
import ads.AdBannerView;
import app.common.ItemTypes;
import app.common.Preferences;
import app.events.NotificationCenter;
import app.network.ApiEndpoints;
import app.network.ResponseHandler;
import app.network.VolleyHelper;

import java.util.ArrayList;

import net.valbevik.app.LaunchActivity;
import net.valbevik.app.models.Artist;
import net.valbevik.app.models.Search;
import net.valbevik.app.ui.components.AlbumGridView;
import net.valbevik.app.ui.components.LayoutParamsFactory;
import net.valbevik.utils.EndlessScrollListener;

import org.json.JSONObject;

import xyz.musicgram.app.R;

public class SearchResultFragment extends BaseFragment  {
   ArrayList<Search> results=new ArrayList<>();
   SearchAdapter adapter;
   LinearLayoutManager layoutManager;
   /**
    * Next page to request; starts at 1 and rises by one after each non-empty reply, so page 3 is
    * requested after two successful pages.
    */
   int page=1;
   /**
    * Set once an empty page arrives, which stops any further scroll-driven loads.
    */
   Boolean endReached=false;
   /**
    * Once any load-more starts this stays true, so later replies append rows without calling
    * showEmptyState.
    */
   Boolean loadMoreRequested=false;
   /**
    * Set by the scroll listener before it posts a load and cleared on every completion path of
    * loadResults, which keeps the listener from starting another request while one is pending.
    */
   Boolean loading=false;
   String q="";
   /**
    * Set by the last failure or empty reply and compared in showEmptyState to pick the panel
    * layout; null until one of those happens.
    */
   String errorMessage;
   String searchType="";
   boolean pickMode=false;
   AlbumGridView resultsList;
   /**
    * Set in onAttach and cleared in onDetach; replies and ad callbacks check it to tell whether
    * the fragment is still attached.
    */
   private Context context;
   AVLoadingIndicatorView loadingIndicator;
   FrameLayout emptyView;

    private void setupAds(View v){
        try {
            AdManager.getInstance().requestAd("search_result");
            AdManager.getInstance().loadNativeAd("search_result_top",(banner)->{
                addNativeAd(v,banner);
            });
        } catch (Exception e) {
            Log.e("musicgramsrf", "initAdmob: ",e );
        }
    }
    private void setupViews(View v){
        loadingIndicator=v.findViewById(R.id.busyIndicator);
        emptyView=v.findViewById(R.id.fl_empty);
        // Built with the attached context, so setupViews has to run after onAttach.
        resultsList=new AlbumGridView(context);
        resultsList.setVerticalScrollBarEnabled(true);
        resultsList.setHorizontalScrollBarEnabled(false);
        layoutManager=new LinearLayoutManager(context);
        resultsList.setLayoutManager(layoutManager);
        resultsList.setHasFixedSize(true);
        resultsList.setItemAnimator(new DefaultItemAnimator());
        RelativeLayout rl=   v.findViewById(R.id.rl);
        rl.addView(resultsList, LayoutParamsFactory.create(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,Gravity.TOP));
        // The listener's page and count arguments are not used; the fragment's own page field
        // decides what is requested.
        resultsList.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // The 50-row minimum means a search whose first page brings 30 rows never asks for
                // more when scrolled.
                if (!endReached &&results.size()>=50&&!loading){
                    loading=true;
                    Handler handler = new Handler();
                    Runnable runnable = this::loadMore;
                    // Posting with zero delay runs the load on a later pass of the thread's
                    // message loop instead of inside the scroll callback.
                    handler.postDelayed(runnable, 0);

                }
            }

            private void loadMore() {
                loadMoreRequested=true;
                loadResults();
            }
        });
        adapter=new SearchAdapter(getContext(),results);
        resultsList.setAdapter(adapter);
        ViewCompat.setNestedScrollingEnabled(resultsList,false);
        resultsList.setOnItemClickListener((view, position) -> {
            onResultClick(view,position);
        });
        if (pickMode){
            // Long press is wired only in pick mode, where it does the same as a tap but without
            // the -1 id check.
            resultsList.setOnItemLongClickListener((view, position) -> onResultLongClick(view,position));
        }
        setupAds(v);
    }

    private void addNativeAd(View v, AdItem banner) {
        // A banner that arrives after detach, or a null banner, is dropped.
        if (context==null || banner==null)
            return;
        AdBannerView bannerView= new AdBannerView(context,false,true);
        bannerView.setAdd(banner);
        bannerView.setBackgroundColor(Color.TRANSPARENT);
        LinearLayoutCompat llcNativePlace=v.findViewById(R.id.llcNativePlace);
        llcNativePlace.addView(bannerView);
    }

    private void onResultClick(View view, int position) {
        Search src=results.get(position);
        // Rows with id -1 are neither opened nor picked.
        if (src.getId()==-1){
            return;
        }
        if (pickMode){
            // pick mode: report the chosen item and go back
          NotificationCenter.getInstance().postEvent(ItemTypes.searchItemPicked,
                  src.getId(),src.getName(),src.getImage());
            ((LaunchActivity)context).onBackPressed();
        }else {
            BaseFragment fragment = null;
            // Type 0 opens an artist page built from the row's id, name and image (the image fills
            // both image slots), 1 an album media list, 2 a playlist, and 3 the player only when
            // the BIG player preference is on; any other case opens nothing.
            if (src.getType() == 0){
                fragment= ArtistPageFragment.newInstance(new Artist(src.getId(),src.getName(),src.getImage(),src.getImage()));
            }else if (src.getType() == 1){
                fragment= MediaListFragment.newInstance(src.getId(),true, MediaListFragment.MediaListType.ONLINE_VIA_ALBUM_ID);
            }else if (src.getType() == 2){
                fragment=PlaylistPageFragment.newInstanceById(src.getId());
            }else if (src.getType() == 3 && Preferences.isShowPlayer(Preferences.PlayerSize.BIG)){
               fragment= PlayerFragment.newInstance(src.getId());
            }else {
                return;
            }
            openFragment(fragment);
        }
    }
    private boolean onResultLongClick(View view, int position) {
        Search src=results.get(position);
        if (pickMode){
            NotificationCenter.getInstance().postEvent(ItemTypes.searchItemPicked,
                    src.getId(),src.getName(),src.getImage());
            ((LaunchActivity)context).onBackPressed();
        }
        return true;
    }
    private void onRetryClick(View view) {
        loadResults();
    }

    private void loadResults() {
       // An empty query sends no request and changes no views.
       if (q.isEmpty()){
           Log.e("musicgramsrf", "loadData:q is empty " );
           return;
        }
        if (isNetworkAvailable()){
            // Only a load with no rows yet hides the list and panel behind the spinner; later
            // pages load while the existing rows stay visible.
            if (results.size()==0){
                emptyView.setVisibility(View.GONE);
                resultsList.setVisibility(View.GONE);
                loadingIndicator.show();
            }
            // Only the query is URI-encoded: page 2, type "x" and query "a b" give SEARCH_URL +
            // "?page=2&type=x&q=a%20b".
            String url=String.format("%s?page=%s&type=%s&q=%s", ApiEndpoints.SEARCH_URL,page,searchType,Uri.encode(q));
            VolleyHelper.getInstance(getContext()).get(url, new ResponseHandler<ArrayList<Search>>() {
                @Override
                public void onSuccess(ArrayList<Search> response) {
                    if (context==null)
                        return;
                    // An empty page marks the end; with no earlier rows showEmptyState shows the
                    // no-data panel, otherwise it keeps the list visible.
                    if (response.size()==0){
                        errorMessage=getString(R.string.err_no_artist_found);
                        endReached=true;
                        showEmptyState();
                    }else {
                        // The page advances only on a non-empty reply, so a failed request is
                        // retried for the same page.
                        page++;
                        results.addAll(response);
                        if (!loadMoreRequested)
                        showEmptyState();
                        adapter.notifyDataSetChanged();

                    }
                    loadingIndicator.hide();
                    loading=false;
                }

                @Override
                public void onError(ErrorType error, JSONObject data) {
                // A reply after onDetach returns before touching any view.
                if (context==null){
                    return;
                }
                // With rows already shown, showEmptyState keeps the list; with none it shows the
                // server panel whose retry button calls loadResults again.
                errorMessage=getString(R.string.err_server);
                loadingIndicator.hide();
              showEmptyState();
                loading=false;
                }
            });
        }else {
            // Without a network no request is sent, and with no rows the internet error panel is
            // shown.
            loadingIndicator.hide();
            errorMessage=getString(R.string.err_internet_not_conn);
            showEmptyState();
            loading=false;
        }
    }


    public static SearchResultFragment newInstance(String q,String searchType) {
        Log.i("musicgramsrf", "newInstance: "+q);
        // A plain search is the same as the pick variant with pick mode off.
        return newInstanceWithOptions(q,searchType,false);

    }  public static SearchResultFragment newInstanceWithOptions(String q,String searchType,boolean pickResult) {
        Log.i("musicgramsrf", "newInstance: "+q);
        SearchResultFragment fragment =new SearchResultFragment();

        Bundle args = new Bundle();
        args.putString("search_query",q);
        args.putString("type",searchType);
        // The pick flag is stored under "search_result" and onCreate reads it back with the same
        // key.
        args.putBoolean("search_result",pickResult);

        fragment.setArguments(args);
        return fragment;

    }
    @SuppressLint("InflateParams")
    public void showEmptyState() {
        // Before attach or after detach nothing is drawn.
        if (context==null){
            return;
        }
        try {

            // Any rows mean the list is shown; otherwise the panel layout is chosen by comparing
            // errorMessage with the two error strings, and every other text, including the
            // no-result one, gets the no-data layout.
            if (results.size()>0){
                resultsList.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }else {
                resultsList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                // The panel is rebuilt on each call, so old panels are removed first and never
                // stack up.
                emptyView.removeAllViews();
                LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
                View v;
                if (errorMessage.equals(getString(R.string.err_internet_not_conn))){
                    v=inflater.inflate(R.layout.layout_err_internet,null);
                }else  if (errorMessage.equals(getString(R.string.err_server))){
                    v=inflater.inflate(R.layout.layout_err_server,null);
                }else {
                    v=inflater.inflate(R.layout.layout_err_nodata,null);

                }
                TextView textView= v.findViewById(R.id.txtErrorMessage);
                textView.setText(errorMessage);
                ImageView logo=v.findViewById(R.id.imgLogo);
                logo.setImageResource(R.drawable.ic_search);
                View appCompatButton= v.findViewById(R.id.btnTry);
                // Retry reruns loadResults with the same query and the current page.
                appCompatButton.setOnClickListener(v1 -> onRetryClick(v1));
                emptyView.addView(v);
            }
        }catch (Exception e){
            // Any exception while building the panel is logged and not rethrown.
            Log.e("musicgramsrf", "setEmpty: ",e );
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context=context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Replies that arrive after this find no context and change nothing.
        this.context=null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            q = getArguments().getString("search_query");
            Log.i("musicgramsrf", "onCreate: "+q);
            searchType = getArguments().getString("type");
            pickMode = getArguments().getBoolean("search_result");
        }
        setHasOptionsMenu(true);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        setupMenu(menu);
        addBackItem(menu);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v= inflater.inflate(R.layout.fragment_search_result, container, false);
        setupViews(v);
        // The first request comes after setupViews because loadResults uses the views and adapter
        // it creates.
        loadResults();
       return v;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

}
