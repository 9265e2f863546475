// Stand-in for the ad service's banner view. No ad is served, so the view stays empty and gone.
package ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdBannerView extends FrameLayout {

    private AdItem ad;

    public AdBannerView(Context context) {
        this(context, false, false);
    }

    public AdBannerView(Context context, boolean showMedia, boolean showIcon) {
        super(context);
        setVisibility(GONE);
    }

    /** Keeps the item; there is no ad content to draw. */
    public void setAdd(AdItem ad) {
        this.ad = ad;
    }

    public AdItem getAd() {
        return ad;
    }
}
