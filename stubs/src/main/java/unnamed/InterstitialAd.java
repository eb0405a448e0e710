// Stand-in for the ad SDK's interstitial ad (no ad network): loads empty, "shows" and closes at once.
package unnamed;

import android.content.Context;

public class InterstitialAd {
    private final Context context;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    /**
     * The unit id is ignored here, whereas the SDK loads ads for that unit.
     */
    public void setAdUnitId(String unitId) {
    }

    public void loadAd(AdRequest request) {
        AdRequest.load(context, error -> {
            loaded = error == null;
            if (listener == null) return;
            if (error == null) listener.onAdLoaded();
            else listener.onAdFailedToLoad(error);
        });
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        AdRequest.post(() -> {
            if (listener != null) listener.onAdClosed();
        });
    }
}
