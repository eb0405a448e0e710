// Stand-in for the ad SDK's banner size (no ad network here).
package unnamed;

import android.content.Context;

public class ll {
    public final int widthDp;

    ll(int widthDp) {
        this.widthDp = widthDp;
    }

    public static ll a(Context context, int widthDp) {
        return new ll(widthDp);
    }
}
