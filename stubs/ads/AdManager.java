// Stand-in for the ad and analytics service (the app's AdManager under ads/app.ads/analytics).
// The ad service is not part of this build: this class serves no ads. Every request is logged and
// answered with "no ad": the load methods never call back, and the others return false.
package ads;

import android.app.Activity;
import android.util.Log;

import net.bravatra.admob.models.CountItem;

import java.util.ArrayList;

public class AdManager {

    private static final String TAG = "AdManager";
    private static AdManager instance;

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * No ad service is present, so the listener is never told that ads initialised or loaded.
     */
    public void init(Activity activity, AdCallbacks.InitListener listener) {
        Log.i(TAG, "init: no ad service in this build; no ads will be served");
    }

    /** The ad frequencies are not used: no ad is shown. */
    public void setInterstitialCountItems(ArrayList<CountItem> items) {
    }

    public void setNativeCountItems(ArrayList<CountItem> items) {
    }

    public void setRewardCountItems(ArrayList<CountItem> items) {
    }

    /** Returns false: no interstitial is shown. */
    public boolean showInterstitial(String placement) {
        Log.i(TAG, "showInterstitial(" + placement + "): no ad");
        return false;
    }

    /** Returns false: no ad is requested. */
    public boolean requestAd(String placement) {
        Log.i(TAG, "requestAd(" + placement + "): no ad");
        return false;
    }

    /** Returns false: there is no native ad, and the listener is never called. */
    public boolean loadNativeAd(String placement, AdCallbacks.NativeAdListener listener) {
        Log.i(TAG, "loadNativeAd(" + placement + "): no ad");
        return false;
    }

    public void releaseNativeAd(String placement) {
        Log.i(TAG, "releaseNativeAd(" + placement + "): nothing to release");
    }

    public void trackEvent(String event) {
        Log.i(TAG, "trackEvent(" + event + "): not sent, no analytics service");
    }

    public void logScreen(String screen) {
        Log.i(TAG, "logScreen(" + screen + "): not sent, no analytics service");
    }
}
