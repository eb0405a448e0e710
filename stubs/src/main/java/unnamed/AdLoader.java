// Stand-in for the ad SDK's native ad loader (no ad network here).
package unnamed;

import android.content.Context;

public class AdLoader {
    private final Builder builder;

    AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequest request) {
        // The request is ignored; when online, a blank UnifiedNativeAd arrives after the
        // one-second delay, and when offline only the listener hears of a failure.
        AdRequest.load(builder.context, error -> {
            if (error == null) {
                if (builder.callback != null) builder.callback.onUnifiedNativeAdLoaded(new UnifiedNativeAd());
                if (builder.listener != null) builder.listener.onAdLoaded();
            } else if (builder.listener != null) {
                builder.listener.onAdFailedToLoad(error);
            }
        });
    }

    public static class Builder {
        final Context context;
        UnifiedNativeAd.OnUnifiedNativeAdLoadedListener callback;
        AdListener listener;

        /**
         * The ad unit ID is ignored, so any ID loads.
         */
        public Builder(Context context, String unitId) {
            this.context = context;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener callback) {
            this.callback = callback;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
