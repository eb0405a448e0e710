/*
 * Hosts PhotoEditorFragment with the action bar hidden, and resets the editor's static state on a
 * fresh start.
 */
package destiny.lovelocketphotoframe.LoveLocket;

import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import destiny.lovelocketphotoframe.R;
import unnamed.PhotoEditorFragment;

public class PhotoEditorActivity extends AppCompatActivity {
    /** The blend overlay chosen last; the margin bar re-tints it. */
    public static Bitmap overlayBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_editor);
        getSupportActionBar().hide();
        // Only on a fresh start are the panel index and overlay reset and the fragment added;
        // after recreation the fragment manager restores the fragment itself, and adding it again
        // would stack a second one.
        if (savedInstanceState == null) {
            PhotoEditorFragment.currentPanel = 0;
            overlayBitmap = null;
            getSupportFragmentManager().beginTransaction().add(R.id.editor_fragment, new PhotoEditorFragment()).commit();
        }
    }
}
