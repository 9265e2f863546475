// Stand-in for the ad service's native-ad view. No ad is served, so the view stays empty and gone.
package ads;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {

    public NativeAdView(Context context) {
        this(context, false, false);
    }

    public NativeAdView(Context context, boolean showMedia, boolean showIcon) {
        super(context);
        setVisibility(GONE);
    }

    /** There is no ad content to draw. */
    public void setAdd(AdItem ad) {
    }
}
