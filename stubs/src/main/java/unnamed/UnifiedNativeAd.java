// Stand-in for the ad SDK's native ad (no ad network): an ad with no creative.
package unnamed;

import android.graphics.drawable.Drawable;

public class UnifiedNativeAd {
    public abstract static class OnUnifiedNativeAdLoadedListener {
        public abstract void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    public static class Icon {
        public Drawable getDrawable() {
            return null;
        }
    }

    public static class MediaContent {
    }

    /**
     * Every field is null in this stub, while a loaded SDK ad always has a headline.
     */
    public String getHeadline() {
        return null;
    }

    public String getBody() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    public MediaContent getMediaContent() {
        return null;
    }

    public Icon getIcon() {
        return null;
    }

    public String getPrice() {
        return null;
    }

    public String getStore() {
        return null;
    }
}
