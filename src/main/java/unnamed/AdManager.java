/*
 * Plain static fields without locking or lifecycle: any screen may read or overwrite them, and
 * loadInterstitial is the only code here that creates an ad.
 */
package unnamed;

import android.app.Activity;

/**
 * Ad unit ids and the interstitial state that every screen shares. Remote config sets
 * interstitialEnabled and interstitialInterval; "mytime" in TimeStore holds when the last
 * interstitial closed.
 */
public class AdManager {
    public static final String appOpenAdId = "app-open-ad-unit";
    public static final String bannerAdUnitId = "banner-ad-unit";
    public static final String interstitialAdUnitId = "interstitial-ad-unit";
    public static final String nativeAdUnitId = "native-ad-unit";

    /**
     * Starts false and is changed only by assignment from outside this class.
     */
    public static boolean interstitialEnabled = false;
    /** Seconds that must pass after an interstitial closes before the next one is shown. */
    public static int interstitialInterval = 0;
    /** True while an interstitial is on screen, so AppOpenManager shows nothing over it. */
    public static boolean interstitialShowing = false;

    /**
     * Null until loadInterstitial first runs.
     */
    public static InterstitialAd interstitialAd;
    public static UnifiedNativeAd nativeAd;

    /** Replaces the held interstitial with a new one and starts loading it. */
    public static void loadInterstitial(Activity activity) {
        // A new ad on each call; the one held before is dropped, loaded or not.
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(interstitialAdUnitId);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
