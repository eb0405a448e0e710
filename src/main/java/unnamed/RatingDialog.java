/*
 * A dialog whose layout holds a RatingBar; the Submit button reads the bar and acts on the star
 * count. The preference file RatingApps and the key RateAllow must match what the reader of this
 * flag uses.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.RatingBar;

import destiny.lovelocketphotoframe.R;

/**
 * Asks for stars. Any rating stops the share screen from asking again; four or five open the
 * app's store page.
 */
public class RatingDialog extends AlertDialog {
    public RatingDialog(final Context context) {
        super(context);
        setTitle("Rate this app");
        setView(getLayoutInflater().inflate(R.layout.dialog_rating, null));
        setButton(BUTTON_POSITIVE, "Submit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // findViewById runs on the dialog, which by the time Submit is pressed holds the
                // inflated layout with rating_bar.
                float stars = ((RatingBar) findViewById(R.id.rating_bar)).getRating();
                // Zero stars, which is an untouched bar, records nothing, so the dialog can be
                // offered again.
                if (stars > 0) {
                    context.getSharedPreferences("RatingApps", Context.MODE_PRIVATE).edit().putBoolean("RateAllow", true).apply();
                }
                if (stars >= 4) {
                    String id = context.getPackageName();
                    try {
                        // The market scheme needs a store app to handle it; when none exists,
                        // ActivityNotFoundException falls back to the same details page over http.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
                    } catch (ActivityNotFoundException e) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + id)));
                    }
                }
            }
        });
    }
}
