/*
 * Clears the ad flags, the interval, both ad objects and MainActivity's dialog, so each test
 * starts with interstitials off and nothing loaded or showing.
 */
package destiny.lovelocketphotoframe;

import unnamed.AdManager;

/** Robolectric keeps static fields between tests: puts the ad state back as a fresh start has it. */
public final class AppState {
    public static void resetAds() {
        AdManager.interstitialEnabled = false;
        AdManager.interstitialInterval = 0;
        AdManager.interstitialShowing = false;
        AdManager.interstitialAd = null;
        AdManager.nativeAd = null;
        MainActivity.dialog = null;
    }
}
