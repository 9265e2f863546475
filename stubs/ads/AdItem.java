// Stand-in for the ad service's native-ad item. The stand-in AdManager never creates one.
package ads;

public class AdItem {
}
