/*
 * Builds one publisher search query and tries it first with the store app's market scheme, then on
 * the website, finishing without a screen of its own.
 */
package destiny.lovelocketphotoframe.More;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import destiny.lovelocketphotoframe.R;

/** "More apps": opens the publisher's page in the store, then closes. */
public class PlayStoreActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uri.encode escapes the name, e.g. a space becomes %20.
        String query = "search?q=pub:" + Uri.encode(getString(R.string.publisher_name));
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + query)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/" + query)));
        }
        finish();
    }
}
