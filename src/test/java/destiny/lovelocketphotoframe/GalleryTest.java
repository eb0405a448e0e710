/*
 * Robolectric tests that drive the app from the home screen through frame choice into the photo
 * gallery. They check album grouping, the choose bar's cap and count, and the hand-off of chosen
 * URIs to masking. Each test starts a Device, may seed it with single-colour PNGs, and then feeds
 * it steps such as tap, item and wait that name views by id. Because the app keeps its state in
 * static fields, reset puts those fields back before every test.
 */
package destiny.lovelocketphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import destiny.lovelocketphotoframe.Gallery.activity.FreeMultiPhotoSelectorActivity;
import destiny.lovelocketphotoframe.Gallery.activity.MultiPhotoSelectorActivity;
import destiny.lovelocketphotoframe.LoveLocket.LoveLocketActivity;
import destiny.lovelocketphotoframe.LoveLocket.MaskingActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import unnamed.GalleryState;
import unnamed.AlbumLoader;
import unnamed.MediaItem;
import unnamed.NetworkUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Device.QUALIFIERS)
public class GalleryTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void reset() {
        AppState.resetAds();
        // A frame mode and photo cap of 1 are the values NetworkUtils starts with; choosing a
        // two-photo frame leaves both at 2.
        NetworkUtils.frameMode = 1;
        NetworkUtils.maxPhotos = 1;
        LoveLocketActivity.unzipFolder = null;
        // albums must start null so that noPhotoLeavesNoAlbumsAndSaysSo can tell an empty gallery
        // never set it.
        GalleryState.albums = null;
        GalleryState.collageMode = false;
        AlbumLoader.clearCache();
        // Clearing the list means no choice from an earlier test is still selected.
        FreeMultiPhotoSelectorActivity.selectedUris.clear();
    }

    /**
     * photos may be at most three, one for each colour in the array. Each picture is a 60x80 PNG
     * written to the temporary folder and handed to the device with a photo step.
     */
    private Device home(int photos) throws IOException {
        Device device = Device.start();
        // HomeTest finds MainActivity on top after this same wait.
        device.step("wait 3000");
        for (int i = 0; i < photos; i++) {
            Bitmap bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(new int[]{0xFFE53935, 0xFF43A047, 0xFF1E88E5}[i]);
            File file = folder.newFile("photo" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            device.step("photo " + file);
        }
        return device;
    }

    /**
     * Frame 1 is the two-photo frame, as startThenTwoPhotoFrameUnzipsItAndOpensGallery shows, so
     * the gallery opened here caps the choice at two.
     */
    private static MultiPhotoSelectorActivity gallery(Device device) {
        device.step("tap la_start");
        device.step("item frame_grid 1");
        device.step("wait 500");
        return (MultiPhotoSelectorActivity) device.top();
    }

    /**
     * This throws on an empty list, so every caller expects at least one toast to have been shown.
     */
    private static String last(List<String> toasts) {
        return toasts.get(toasts.size() - 1);
    }

    @Test
    public void startThenTwoPhotoFrameUnzipsItAndOpensGallery() throws IOException {
        Device device = home(0);
        device.step("tap la_start");
        assertEquals(LoveLocketActivity.class, device.top().getClass());
        device.step("item frame_grid 1");
        assertEquals(FreeMultiPhotoSelectorActivity.class, device.top().getClass());
        // Choosing a two-mask frame sets both the mode and the photo cap to 2 at once, before any
        // photo is picked.
        assertEquals(2, NetworkUtils.frameMode);
        assertEquals(2, NetworkUtils.maxPhotos);
        // The zip is unpacked under unzipFolder plus folderName and holds the frame, one mask per
        // photo and the mask JSON.
        for (String name : new String[]{"frame0.png", "mask0.png", "mask1.png", "lovelocket.json"}) {
            assertTrue(name, new File(LoveLocketActivity.unzipFolder + NetworkUtils.folderName + "/" + name).exists());
        }
    }

    @Test
    public void twoChosenPhotosGoToMasking() throws IOException {
        Device device = home(3);
        MultiPhotoSelectorActivity screen = gallery(device);
        // All three seeded photos land in a single album, titled Camera.
        assertEquals(1, screen.albumList.getAdapter().getCount());
        assertEquals("Camera", screen.titleText.getText().toString());
        List<MediaItem> photos = screen.photoFragment.items;
        assertEquals(3, photos.size());
        device.step("item gallery_grid 0");
        // The count reads chosen over cap: one of two.
        assertEquals("1/2", screen.countText.getText().toString());
        device.step("tap btOK");
        // Pressing OK with fewer photos than the cap stays on the gallery and shows a message.
        assertEquals("Please Select Image", last(device.toasts()));
        device.step("item gallery_grid 1");
        device.step("tap btOK");
        assertEquals(MaskingActivity.class, device.top().getClass());
        // The uris extra lists the chosen photos' URIs as strings, in the order they were tapped.
        assertEquals(Arrays.asList(photos.get(0).getUri().toString(), photos.get(1).getUri().toString()),
                device.top().getIntent().getStringArrayListExtra("uris"));
    }

    @Test
    public void chooseBarStopsAtTheFrameCapAndItsDeleteCounts() throws IOException {
        Device device = home(3);
        MultiPhotoSelectorActivity screen = gallery(device);
        for (int i = 0; i < 3; i++) {
            // The third tap is past the cap of two and adds nothing.
            device.step("item gallery_grid " + i);
        }
        assertEquals(2, screen.chooseBar.getItemCount());
        assertEquals("2/2", screen.countText.getText().toString());
        // Deleting from the bar lowers the bar's item count and the count text together.
        device.step("tap delete_icon");
        assertEquals(1, screen.chooseBar.getItemCount());
        assertEquals("1/2", screen.countText.getText().toString());
    }

    @Test
    public void albumsAreTheBucketsOfThePhotos() throws IOException {
        Device device = home(0);
        File root = Environment.getExternalStorageDirectory();
        // The rows carry only _data, and the album is the last folder of each path: two photos in
        // Trip and one in Camera.
        for (String path : new String[]{"Trip/a.png", "DCIM/Camera/b.png", "Trip/c.png"}) {
            ContentValues values = new ContentValues();
            values.put("_data", new File(root, path).getPath());
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        MultiPhotoSelectorActivity screen = gallery(device);
        // albums holds all 3 photos, while the adapter counts the 2 albums.
        assertEquals(3, GalleryState.albums.getPhotos().size());
        assertEquals(2, screen.albumAdapter.getCount());
        // The first album shown is Trip with its 2 photos; choosing list row 1 switches the grid
        // to Camera's single photo.
        assertEquals("Trip", screen.titleText.getText().toString());
        assertEquals(2, screen.photoFragment.items.size());
        device.step("item listView1 1");
        assertEquals("Camera", screen.titleText.getText().toString());
        assertEquals(1, screen.photoFragment.items.size());
    }

    @Test
    public void noPhotoLeavesNoAlbumsAndSaysSo() throws IOException {
        Device device = home(0);
        gallery(device);
        // With no photos albums is never set, and the last toast reports the empty gallery.
        assertNull(GalleryState.albums);
        assertEquals("No picture!", last(device.toasts()));
    }
}
