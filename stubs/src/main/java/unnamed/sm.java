// Stand-in for the ad SDK's native ad (no ad network): an ad with no creative.
package unnamed;

import android.graphics.drawable.Drawable;

public class sm {
    public abstract static class a {
        public abstract void i(sm ad);
    }

    public static class Icon {
        public Drawable a() {
            return null;
        }
    }

    public static class MediaContent {
    }

    public String d() {
        return null;
    }

    public String b() {
        return null;
    }

    public String c() {
        return null;
    }

    public MediaContent g() {
        return null;
    }

    public Icon e() {
        return null;
    }

    public String h() {
        return null;
    }

    public String j() {
        return null;
    }
}
