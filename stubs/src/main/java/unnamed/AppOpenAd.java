// Stand-in for the ad SDK's app-open ad (no ad network): loads empty, "shows" and closes at once.
package unnamed;

import android.app.Activity;
import android.content.Context;

public class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    public abstract static class AppOpenAdLoadCallback {
        public void onAppOpenAdLoaded(AppOpenAd ad) {
        }

        public void onAppOpenAdFailedToLoad(LoadAdError error) {
        }
    }

    public static void load(Context context, String unitId, AdRequest request, int orientation, AppOpenAdLoadCallback callback) {
        AdRequest.load(context, error -> {
            if (error == null) callback.onAppOpenAdLoaded(new AppOpenAd());
            else callback.onAppOpenAdFailedToLoad(error);
        });
    }

    public void show(Activity activity, FullScreenContentCallback callback) {
        // Nothing is shown; the shown and dismissed callbacks follow on the main looper, in that
        // order.
        AdRequest.post(callback::onAdShowedFullScreenContent);
        AdRequest.post(callback::onAdDismissedFullScreenContent);
    }
}
