package destiny.lovelocketphotoframe;

import android.app.Activity;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Remembers finishAffinity(), so Device closes the activities below too, as Android does. */
@Implements(Activity.class)
public class ShadowTaskActivity extends ShadowActivity {
    public boolean affinityFinished;

    @Implementation
    @Override
    protected void finishAffinity() {
        affinityFinished = true;
        super.finishAffinity();
    }
}
