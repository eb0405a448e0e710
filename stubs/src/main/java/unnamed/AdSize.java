// Stand-in for the ad SDK's banner size (no ad network here).
package unnamed;

import android.content.Context;

public class AdSize {
    public final int widthDp;

    AdSize(int widthDp) {
        this.widthDp = widthDp;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        // Only the width is kept, whereas the SDK also works out a height.
        return new AdSize(widthDp);
    }
}
