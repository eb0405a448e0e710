// Stand-in for the ad SDK's app-open ad (no ad network): loads empty, "shows" and closes at once.
package unnamed;

import android.app.Activity;
import android.content.Context;

public class AppOpenAd {
    public abstract static class a {
        /** Loaded. */
        public void c(AppOpenAd ad) {
        }

        /** Failed to load. */
        public void b(tl error) {
        }
    }

    public static void a(Context context, String unitId, kl request, int orientation, a callback) {
        kl.load(context, error -> {
            if (error == null) callback.c(new AppOpenAd());
            else callback.b(error);
        });
    }

    public void b(Activity activity, FullScreenContentCallback callback) {
        kl.post(callback::c);
        kl.post(callback::a);
    }
}
