/*
 * Passes its work to HomeAdapter: both overrides only call the base method, so rows are created
 * and bound exactly as the base class does, and no state is added.
 */
package app.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class DefaultAdapter extends HomeAdapter {

    /**
     * Takes a typed list of HomeItem rows, where the sibling adapters take Object, and hands every
     * argument unchanged to the base constructor.
     */
    public DefaultAdapter(Context context,
                          ArrayList<HomeItem> data,
                          BannerPagerAdapter.BannerClickListener bannerClickListener,
                          CircleSelectListener circleSelectListener,
                          ItemSelectListener itemSelectListener) {
        super(context, data, bannerClickListener, circleSelectListener, itemSelectListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int position) {
        super.onBindViewHolder(vh, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

}
