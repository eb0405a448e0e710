/*
 * Wraps a private preference file named TimeStore. A missing key reads as 0.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** Whole numbers kept across runs, such as "mytime", the second the last interstitial closed. */
public class TimeStore {
    public final SharedPreferences preferences;

    public TimeStore(Context context) {
        preferences = context.getSharedPreferences("TimeStore", Context.MODE_PRIVATE);
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        // apply updates the in-memory values at once, so a getInt right after sees the new number
        // while the disk write happens later.
        preferences.edit().putInt(key, value).apply();
    }
}
