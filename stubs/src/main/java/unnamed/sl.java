// Stand-in for the ad SDK's interstitial ad (no ad network): loads empty, "shows" and closes at once.
package unnamed;

import android.content.Context;

public class sl {
    private final Context context;
    private il listener;
    private boolean loaded;

    public sl(Context context) {
        this.context = context;
    }

    public void f(String unitId) {
    }

    public void c(kl request) {
        kl.load(context, error -> {
            loaded = error == null;
            if (listener == null) return;
            if (error == null) listener.L();
            else listener.E(error);
        });
    }

    public void d(il listener) {
        this.listener = listener;
    }

    public boolean b() {
        return loaded;
    }

    public void i() {
        if (!loaded) return;
        loaded = false;
        kl.post(() -> {
            if (listener != null) listener.B();
        });
    }
}
