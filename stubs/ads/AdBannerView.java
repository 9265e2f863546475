// Stand-in for the ad service's banner view. No ad is served, so the view stays empty and gone.
package ads;

import android.content.Context;

public class AdBannerView extends NativeAdView {

    public AdBannerView(Context context, boolean showMedia, boolean showIcon) {
        super(context, showMedia, showIcon);
    }
}
