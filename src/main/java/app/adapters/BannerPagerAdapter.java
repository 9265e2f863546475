/*
 * Shows banners as pager pages. instantiateItem inflates one view per position, fills it with the
 * banner's localized text and image, adds it to the container and returns the view itself as the
 * page key. destroyItem removes that view, and isViewFromObject matches by identity. A tap on a
 * page goes through onItemClick and dispatchClick to the listener given at construction. getCount
 * reads the same list that was handed to the base class.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Random;

import net.valbevik.app.models.Banner;

import app.common.Localization;
import app.pager.ListPagerAdapter;

import xyz.musicgram.app.R;

public class BannerPagerAdapter extends ListPagerAdapter {

    private final Context context;
    private final ArrayList<Banner> banners;
    private final LayoutInflater inflater;
    /**
     * Drawable ids used as the error image when a banner image fails to load; instantiateItem
     * picks from the first three of them.
     */
    int[] placeholders = new int[]{ R.drawable.a, R.drawable.b, R.drawable.c, R.drawable.nav_header_bg };
    BannerClickListener listener;

    public interface BannerClickListener {
        void onBannerClicked(Banner template);
    }

    public BannerPagerAdapter(Context context, ArrayList<Banner> data, BannerClickListener listener) {
        super(data);
        this.listener = listener;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.banners = data;
    }

    private void onItemClick(Banner banner, View v) {
        dispatchClick(banner);
    }

    /**
     * Clicks are dropped without error when the adapter was built with a null listener.
     */
    private void dispatchClick(Banner banner) {
        if (null != listener) {
            listener.onBannerClicked(banner);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    /**
     * POSITION_NONE tells ViewPager that no page keeps its place, so after notifyDataSetChanged
     * every page is destroyed and rebuilt from the list.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.layout_home_banner, container, false);
        Banner item = banners.get(position);
        TextView titleTf = view.findViewById(R.id.txtTitle);
        TextView descTf = view.findViewById(R.id.txtDescription);
        ImageView imgView = view.findViewById(R.id.iv_home_banner);
        view.findViewById(R.id.view_home_banner);

        titleTf.setText(Localization.localize(item.getTitle()));
        descTf.setText(Localization.localize(item.getDescription()));

        // nextInt(3) gives 0, 1 or 2, so a failed load shows one of the first three placeholders
        // at random; the image is resized to 700 by 450 pixels.
        Picasso.get().load(item.getImage())
                .placeholder(R.drawable.placeholder_song).error(placeholders[new Random().nextInt(3)]).resize(700, 450).into(imgView);

        view.setOnClickListener(v -> BannerPagerAdapter.this.onItemClick(item, v));
        // The tag joins a fixed prefix with the position, so position 2 gets the prefix followed
        // by 2.
        view.setTag("ENCHANTED_VIEWPAGER_POSITION" + position);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
