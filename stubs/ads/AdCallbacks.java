// Stand-in for the ad service's callback types. The stand-in AdManager serves no ads, so it never
// calls these.
package ads;

public class AdCallbacks {

    public interface InitListener {
        void onInitialized();

        void beforeLoad();

        void onLoaded();
    }

    public interface NativeAdListener {
        void onAdLoaded(AdItem ad);
    }
}
