/*
 * Drives a mixed home feed in one RecyclerView. Each entry is either a HomeItem, whose RowViewType
 * names its row kind, or a plain object treated as a VERTICAL_LIST row. The enum ordinal serves as
 * the view type, so getItemViewType, onCreateViewHolder and onBindViewHolder all convert through
 * RowViewType.values(). Creation builds each row's container, mostly in code, and binding fills it
 * from the HomeItem's data and SectionStyle. Subclasses add VERTICAL_LIST rows and use the shared
 * items list and randomPlaceholder.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tiagosantos.enchantedviewpager.EnchantedViewPager;

import java.util.ArrayList;
import java.util.Random;

import net.valbevik.app.models.CircleItem;
import net.valbevik.app.ui.components.AlbumGridView;

import app.ui.widgets.FixedHeightFrameLayout;
import app.ui.widgets.HeaderView;

import app.utils.AppExecutors;
import ads.AdItem;
import ads.NativeAdView;

import xyz.musicgram.app.R;

public class HomeAdapter extends AlbumGridView.GridAdapter {
    protected Context context;
    /**
     * Holds the caller's list as passed in; entries may be HomeItem objects or any other object.
     */
    protected ArrayList<Object> items;
    BannerPagerAdapter.BannerClickListener listener;
    /**
     * The drawables that randomPlaceholder picks from.
     */
    int[] placeholders = new int[]{R.drawable.a, R.drawable.b, R.drawable.c, R.drawable.nav_header_bg};
    private CircleSelectListener circleListener;
    private ItemSelectListener itemListener;

    public HomeAdapter(Context context, Object obj) {
        this(context, obj, null, null);
    }

    public HomeAdapter(Context context, Object obj, BannerPagerAdapter.BannerClickListener listener, CircleSelectListener circleListener) {
        this(context, obj, listener, circleListener, null);
    }

    public HomeAdapter(Context context, Object obj, BannerPagerAdapter.BannerClickListener listener, CircleSelectListener circleListener, ItemSelectListener itemSelectListener) {
        this.context = context;
        // Unchecked cast: obj must be an ArrayList or this throws a ClassCastException, and the
        // element types are not checked here.
        items = (ArrayList<Object>) obj;
        this.listener = listener;
        this.circleListener = circleListener;

        itemListener = itemSelectListener;
    }

    private void onCircleClick(ArrayList<CircleItem> circleItems, View view, int index) {
        // Called only from the click lambda, which is set up only when circleListener is non-null.
        circleListener.onCircleSelected(circleItems.get(index));
    }

    private void onHeaderClick(int index, HomeItem item, View view) {
        // Reports the position captured at bind time together with the header's span and title.
        itemListener.onSelect(index, item.getSpan(), item.getTitle());
    }

    @Override
    public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        return true;
    }

    public ArrayList<Object> getItems() {
        return items;
    }

    protected int randomPlaceholder() {
        // nextInt(3) yields 0, 1 or 2, so only the first three entries of placeholders are picked.
        int index = new Random().nextInt(3);
        return placeholders[index];
    }

    public boolean isHeaderAt(int position) {
        // A header here means any HomeItem, whatever its row type, not just HEADER_CELL.
        return items.get(position) instanceof HomeItem;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, a HomeItem of type SLIDER reports 0 and a plain Album entry reports 2, the
        // VERTICAL_LIST ordinal.
        return items.get(position) instanceof HomeItem ?
                ((HomeItem) items.get(position)).getType().ordinal() : RowViewType.VERTICAL_LIST.ordinal();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Reverses getItemViewType: the view type is an ordinal, so reordering the enum renumbers
        // every type but stays consistent within a run.
        RowViewType type = RowViewType.values()[viewHolder.getItemViewType()];
        switch (type) {
            case SLIDER:
                HomeItem item = (HomeItem) items.get(i);
                EnchantedViewPager pager = viewHolder.itemView.findViewById(R.id.viewPager_home);
                pager.useScale();
                pager.removeAlpha();
                ArrayList banners = (ArrayList) item.getData();
                pager.setAdapter(new BannerPagerAdapter(context, banners, listener));
                // A row rebound while detached (notifyDataSetChanged) gets no pages from setAdapter; this makes the pager build them when attached.
                pager.requestLayout();
                // With three or more banners the pager is moved to index 1, the second page; with
                // fewer, no page is set here.
                if (banners.size() > 2) {
                    pager.setCurrentItem(1);
                }
                break;
            case HORIZONTAL_LIST:
                item = (HomeItem) items.get(i);
                // A horizontal list with no data is left unbound, keeping whatever a reused view
                // showed.
                if (item.getData() != null) {
                    AlbumGridView list = (AlbumGridView) viewHolder.itemView;
                    ArrayList<CircleItem> data = (ArrayList<CircleItem>) item.getData();
                    SectionStyle style = item.getStyle();
                    // The style's spacing becomes the grid's span count; with horizontal
                    // orientation that is the number of rows, 1 in the default style.
                    list.setLayoutManager(new GridLayoutManager(context, style.getSpacing(), GridLayoutManager.HORIZONTAL, false));
                    // A new CircleItemAdapter is made on each bind, carrying this row's data and
                    // style.
                    list.setAdapter(new CircleItemAdapter(data, style));
                    // Without a circle listener no click handler is set, so taps on circles do
                    // nothing.
                    if (circleListener != null) {
                        list.setOnItemClickListener(
                                (view, index) ->
                                        onCircleClick(data, view, index)
                        );
                    }
                }
                break;
            case ADMOB_NATIVE:
                item = (HomeItem) items.get(i);
                NativeAdView nativeAdView = (NativeAdView) viewHolder.itemView;
                AdItem ad = (AdItem) item.getData();
                nativeAdView.setAdd(ad);
                nativeAdView.setBackgroundColor(Color.TRANSPARENT);
                break;
            case HEADER_CELL:
                HomeItem headerItem = (HomeItem) items.get(i);
                HeaderView header = (HeaderView) viewHolder.itemView;
                header.setText(headerItem.getTitle());
                // Headers built with the title-and-span constructor have a null style, so they
                // keep the HeaderView's text size.
                if (headerItem.getStyle() != null) {
                    header.setTextSize(headerItem.getStyle().getPadding());
                }
                // The text color is reset on every bind from the primaryText color resource.
                header.setTextColor(context.getResources().getColor(R.color.primaryText));
                if (itemListener != null) {
                    // The lambda captures i at bind time, so the reported index is the position
                    // this row had when it was last bound.
                    header.setOnClickListener(view -> onHeaderClick(i, headerItem, view));
                }
                break;
            case EMPTY_CELL:
                FixedHeightFrameLayout emptyView = (FixedHeightFrameLayout) viewHolder.itemView;
                // AppExecutors.dp converts 20 dp to the pixel height set on the view.
                emptyView.setHeight(AppExecutors.dp(20.0f));
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // i is a view type, so it is one of the ordinals returned by getItemViewType.
        RowViewType type = RowViewType.values()[i];
        View view = null;
        // 10 dp of side padding, shared by the ad and header rows.
        int padding = AppExecutors.dp(10.0f);
        // AlbumAdapter and ArtistAdapter create VERTICAL_LIST rows themselves and only pass the
        // other types on to this method.
        switch (type) {
            case SLIDER:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.slider_item, viewGroup, false);
                break;
            case HORIZONTAL_LIST:
                // Built in code; its layout manager and adapter are attached at bind time.
                AlbumGridView gridView = new AlbumGridView(context);
                view = gridView;
                gridView.setItemAnimator(new DefaultItemAnimator());
                // 5 dp of side padding for the horizontal list.
                int hradding = AppExecutors.dp(5.0f);
                view.setPadding(hradding, 0, hradding, 0);

                break;
            case ADMOB_NATIVE:
                view = new NativeAdView(context);
                view.setBackgroundColor(Color.TRANSPARENT);
                view.setPadding(padding, 0, padding, 0);
                break;
            case HEADER_CELL:
                view = new HeaderView(context, 0, true);
                view.setPadding(padding, 0, padding, 0);
                break;
            case EMPTY_CELL:
                view = new FixedHeightFrameLayout(context, 20);
                break;
            default:
                break;
        }
        // Every row wraps its content in both directions, so the row's own content decides its
        // size.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        // All rows use one generic holder type; binding works on itemView cast to the class
        // expected for the row type.
        return new AlbumGridView.GridHolder(view);
    }

    public interface CircleSelectListener {
        void onCircleSelected(CircleItem item);
    }

    public interface ItemSelectListener {
        void onSelect(int index, int span, String title);
    }

    /**
     * Describes one feed row by its type, title, payload, style and span. The payload's type
     * depends on the row kind: a banner list for SLIDER, a list of CircleItem for HORIZONTAL_LIST
     * and an AdItem for ADMOB_NATIVE.
     */
    public static class HomeItem {
        private final RowViewType type;
        private final String title;
        private final Object data;
        private final SectionStyle style;
        private final int span;

        public HomeItem(RowViewType type, String title, Object articles) {
            // Gets a default SectionStyle, so rows made this way always have a style.
            this(type, title, articles, new SectionStyle());
        }

        public HomeItem(String title, int span) {
            // Header rows made this way have no data and a null style.
            this(RowViewType.HEADER_CELL, title, null, null, span);
        }

        public HomeItem(RowViewType type, String title, Object data, SectionStyle style) {
            // Span defaults to 0.
            this(type, title, data, style, 0);
        }

        public HomeItem(RowViewType type, String title, Object data, SectionStyle style, int span) {
            this.span = span;
            this.type = type;
            this.title = title;
            this.data = data;
            this.style = style;
        }

        public int getSpan() {
            return span;
        }

        public Object getData() {
            return data;
        }

        public SectionStyle getStyle() {
            return style;
        }

        public String getTitle() {
            return title;
        }


        public RowViewType getType() {
            return type;
        }


    }

    /**
     * Sizes for a horizontal row of circles, used exactly as given: width and height set the image
     * size, radius goes to the image, padding becomes the text size and spacing becomes the grid's
     * span count.
     */
    public static class SectionStyle {
        private final int width;
        private final int height;
        private final float radius;
        private final int margin;
        private final int padding;
        private final int spacing;

        public SectionStyle() {
            // Default: 50 by 50 images, radius 25, margin 20, padding 9 and a single row.
            this(50, 50, 25, 20, 9, 1);
        }

        public SectionStyle(int with, int height, float radius, int margin, int padding) {
            this(with, height, radius, margin, padding, 1);
        }

        public SectionStyle(int with, int height, float radius, int margin, int padding, int spacing) {
            width = with;
            this.height = height;
            this.radius = radius;
            this.margin = margin;
            this.padding = padding;
            this.spacing = spacing;
        }

        public int getWidth() {
            return width;
        }

        public float getRadius() {
            return radius;
        }

        public int getSpacing() {
            return spacing;
        }

        public int getPadding() {
            return padding;
        }

        public int getHeight() {
            return height;
        }
    }

    public enum RowViewType {
        /**
         * The ordinals are the view types, SLIDER 0, HORIZONTAL_LIST 1, VERTICAL_LIST 2 and so on,
         * so adding or reordering constants renumbers them.
         */
        SLIDER, HORIZONTAL_LIST, VERTICAL_LIST, ADMOB_BANNER, ADMOB_NATIVE, EMPTY_CELL, HEADER_CELL, MORE
    }

    public enum ContentType {
        Artist, Album, PlayList, Media
    }
}
