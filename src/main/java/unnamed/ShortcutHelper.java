/*
 * Builds a pin request for a shortcut labelled with the app's name and the given icon resource,
 * which starts the package's own launch intent.
 */
package unnamed;

import android.app.Activity;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

/** Asks the launcher to pin a home-screen shortcut that starts the app. */
public class ShortcutHelper {
    public static void createShortcut(Activity activity, int iconRes) {
        // Because the id is always home, a repeat call describes the same shortcut rather than a
        // new one.
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(activity, "home")
                .setShortLabel(activity.getApplicationInfo().loadLabel(activity.getPackageManager()))
                .setIcon(IconCompat.createWithResource(activity, iconRes))
                .setIntent(activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName()))
                .build();
        // With a null callback, no result of the request is reported back.
        ShortcutManagerCompat.requestPinShortcut(activity, shortcut, null);
    }
}
