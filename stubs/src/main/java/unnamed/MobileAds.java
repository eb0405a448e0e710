// Stand-in for the ad SDK's initialiser (no ad network here).
package unnamed;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, InitListener listener) {
        AdRequest.post(() -> listener.onInitialized(new InitStatus()));
    }
}
