/*
 * Hides the support action bar after super.onCreate; onLoadFinished is an empty hook that
 * subclasses may override.
 */
package unnamed;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** Gallery screens: they draw their own title bar. */
public class BaseActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
    }

    /** Called once the albums are shown. */
    public void onLoadFinished() {
    }
}
