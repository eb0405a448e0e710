// Stand-in for the ad SDK's ad request (no ad network here); also times every load.
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }

    public interface Result {
        void done(LoadAdError error);
    }

    /** A load completes after 1000 ms on the main looper: error null when online, else a LoadAdError. */
    static void load(Context context, Result result) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            // Online loads always succeed, unlike the real SDK, which can return no fill.
            result.done(info != null && info.isConnected() ? null : new LoadAdError("Network error: no connection"));
        }, 1000);
    }

    /** Posts a callback on the main looper. */
    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
