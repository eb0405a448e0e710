// Stand-in for the ad SDK's initialiser (no ad network here).
package unnamed;

import android.content.Context;

public class MobileAds {
    public static void a(Context context, InitListener listener) {
        kl.post(() -> listener.onInitialized(new InitStatus()));
    }
}
