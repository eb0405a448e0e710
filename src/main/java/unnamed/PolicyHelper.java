/*
 * Starts a VIEW intent for the address held in the policy_url string resource, from the given
 * activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import destiny.lovelocketphotoframe.R;

/** Opens the privacy policy page in the browser. */
public class PolicyHelper {
    public static void openPolicy(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.policy_url))));
    }
}
