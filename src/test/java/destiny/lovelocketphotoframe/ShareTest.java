/*
 * Tests the share screen, the rating prompt and the creations gallery. Most tests build activities
 * directly with Robolectric and read their public fields; one goes through Device from the home
 * screen. image writes small PNG files into the app's save folder, so ShareActivity and
 * CreationActivity have real files to show. The width passed to image is later read back from the
 * ImageView to prove which file was displayed. reset clears the static paths and the shared bitmap
 * that carry an image from one screen to another.
 */
package destiny.lovelocketphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import destiny.lovelocketphotoframe.Creation.CreationActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import unnamed.NetworkUtils;
import unnamed.CreationAdapter;
import unnamed.SavedPhoto;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Device.QUALIFIERS)
public class ShareTest {
    private File folder;

    @Before
    public void reset() {
        AppState.resetAds();
        NetworkUtils.filePath = null;
        CreationAdapter.imagePath = null;
        ShareActivity.sharedBitmap = null;
        // The app's save folder under external storage, which image writes into and the creations
        // tests scan.
        folder = new File(Environment.getExternalStorageDirectory(), NetworkUtils.folderName);
    }

    /**
     * Writes a PNG of the given width and 30 pixels high under the folder, creating subfolders as
     * needed. The content is PNG whatever the extension, so d.JPG and e.txt are real images that
     * only their names exclude.
     */
    private File image(String name, int width) throws IOException {
        File file = new File(folder, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static int shownWidth(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
    }

    private static ShareActivity share() {
        // setup runs create, start and resume, so the activity has loaded its image and shown any
        // dialog before the test looks.
        return Robolectric.buildActivity(ShareActivity.class).setup().get();
    }

    @Test
    public void shareScreenSendsSavedImage() throws IOException {
        NetworkUtils.filePath = image("saved.png", 40).getPath();
        ShareActivity share = share();
        assertEquals(40, shownWidth(share.imageView));
        // Without the WhatsApp package installed the button only shows a toast. After
        // installPackage, it starts an intent that wraps one for com.whatsapp in EXTRA_INTENT.
        share.whatsAppButton.performClick();
        assertEquals("Sorry You have No Application Installed", ShadowToast.getTextOfLatestToast());
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(share.getPackageManager()).installPackage(whatsApp);
        share.whatsAppButton.performClick();
        Intent sent = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", sent.getPackage());
        share.shareButton.performClick();
        sent = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared stream must be a MediaStore content URI, not a file path.
        assertTrue(sent.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://media/external/images/media/"));
    }

    @Test
    public void everyFourthVisitAsksForRatingUntilRated() {
        // Visits 1 to 3 show no dialog, and the fourth must show the rating dialog.
        for (int visit = 1; visit <= 3; visit++) share();
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        ShareActivity fourth = share();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.rating_bar)).setRating(5);
        // Five stars and the positive button must store RateAllow and open the store page. Idling
        // the looper first runs the work those clicks posted.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(fourth.getSharedPreferences("RatingApps", Context.MODE_PRIVATE).getBoolean("RateAllow", false));
        assertEquals("market://details?id=" + fourth.getPackageName(), shadowOf(fourth).getNextStartedActivity().getDataString());
        // Once the app is rated, visits 5 to 8 add no dialog, even though visit 8 would be the
        // next fourth visit.
        for (int visit = 5; visit <= 8; visit++) share();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void creationTapOpensShareOnThatImage() throws IOException {
        // The file exists before the app starts, so the creations list built from the folder holds
        // it at position 0.
        File saved = image("one.png", 40);
        Device device = Device.start();
        device.step("wait 3000");
        device.step("tap creation1");
        device.step("item creationrecyle 0");
        assertEquals(ShareActivity.class, device.top().getClass());
        assertEquals(saved.getPath(), CreationAdapter.imagePath);
        assertEquals(40, shownWidth(((ShareActivity) device.top()).imageView));
    }

    @Test
    public void offlineBackLeavesCreationsAndShare() {
        Device device = Device.start();
        device.step("wait 3000");
        device.step("tap creation1");
        // With the network off, back from the creations screen must still reach home, and back on
        // a ShareActivity must finish it.
        device.step("network off");
        device.step("back");
        assertEquals(MainActivity.class, device.top().getClass());
        ShareActivity share = share();
        share.onBackPressed();
        assertTrue(share.isFinishing());
    }

    @Test
    public void creationsScanFolderTreeForImages() throws IOException {
        CreationActivity empty = Robolectric.buildActivity(CreationActivity.class).setup().get();
        // Before any file is written the scan finds no images, so the empty-folder text shows.
        assertEquals(View.VISIBLE, empty.noImageText.getVisibility());
        // Only lower-case .png, .jpg and .gif names count, including those in subfolders, so d.JPG
        // and e.txt must be left out.
        List<String> expected = Arrays.asList(image("a.png", 9).getPath(), image("sub/b.jpg", 9).getPath(), image("c.gif", 9).getPath());
        image("d.JPG", 9);
        image("e.txt", 9);
        CreationActivity creation = Robolectric.buildActivity(CreationActivity.class).setup().get();
        assertEquals(View.GONE, creation.noImageText.getVisibility());
        List<String> shown = new ArrayList<>();
        for (SavedPhoto photo : CreationActivity.photoItems) shown.add(photo.getPath());
        assertEquals(new HashSet<>(expected), new HashSet<>(shown));
        List<String> scanned = new ArrayList<>();
        for (SavedPhoto photo : creation.scanPhotos(folder)) scanned.add(photo.getPath());
        // photoItems must hold exactly the order scanPhotos returns, reversed.
        Collections.reverse(scanned);
        assertEquals(scanned, shown);
        assertEquals(3, ((RecyclerView) creation.findViewById(R.id.creationrecyle)).getAdapter().getItemCount());
    }
}
