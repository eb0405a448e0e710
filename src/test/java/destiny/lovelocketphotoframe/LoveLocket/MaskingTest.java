/*
 * Robolectric tests of the masking screen and its editor. They check how chosen photos appear in a
 * frame's masks and how a drag and an effect change them. They also check how mask geometry scales
 * from the 705x900 reference canvas to the screen, how missing frame files end the screen, and how
 * the editor trims transparent borders from a capture. The photos are two-colour PNGs, so one
 * pixel tells which photo, and which half of it, shows at a point. Some tests run the whole app
 * through a Device; others build activities directly and poll the main looper until asynchronous
 * work lands.
 */
package destiny.lovelocketphotoframe.LoveLocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import destiny.lovelocketphotoframe.AppState;
import destiny.lovelocketphotoframe.Device;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import unnamed.ImageHolder;
import unnamed.NetworkUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Device.QUALIFIERS)
public class MaskingTest {
    private static final int RED = 0xFFDC1E1E, GREEN = 0xFF1EB41E, BLUE = 0xFF1E1EDC, YELLOW = 0xFFE6C814;

    @Before
    public void reset() {
        AppState.resetAds();
        // sourceBitmap is cleared so the width check in the first test reads the bitmap this run
        // made.
        ImageHolder.sourceBitmap = null;
        MaskingActivity.cropMode = null;
    }

    /** A 400x300 photo, its left half one colour and its right half another. */
    private static String photo(String name, int left, int right) throws Exception {
        int[] pixels = new int[400 * 300];
        for (int i = 0; i < pixels.length; i++) {
            // Pixel i lies in column i % 400, so columns 0 to 199 get left and 200 to 399 get
            // right; for example, i = 450 is column 50 of row 1 and gets left.
            pixels[i] = i % 400 < 200 ? left : right;
        }
        // Files go in the app's cache directory, and reusing a name overwrites the earlier file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(pixels, 400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static Bitmap draw(View view) {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static boolean grey(int pixel) {
        // The test expects both checked points in the edited mask to pass this after effect1.
        return Color.red(pixel) == Color.green(pixel) && Color.green(pixel) == Color.blue(pixel);
    }

    @Test
    public void masksShowPhotosAndTakeEditsThenDoneOpensEditor() throws Exception {
        Device device = Device.start();
        device.step("photo " + photo("a.png", RED, GREEN));
        device.step("photo " + photo("b.png", BLUE, YELLOW));
        device.step("wait 3000");
        device.step("tap la_start");
        device.step("item frame_grid 1");
        device.step("wait 1500");
        device.step("item gallery_grid 0");
        device.step("item gallery_grid 1");
        device.step("tap btOK");
        device.step("wait 1500");
        MaskingActivity masking = (MaskingActivity) device.top();
        // 720x1280 screen: a 705x900 canvas; masks 300x282 at JSON (40,320) and (365,320), the
        // photos' halves meeting at each mask's centre (190,461) and (515,461).
        Bitmap canvas = draw(masking.frameContainer);
        // On this screen the canvas is 705 by 900, so JSON coordinates equal pixels. Points 150
        // and 230 sit 40 either side of the left mask's centre at 190, and 475 and 555 sit either
        // side of the right mask's centre at 515. The left mask shows b.png and the right mask
        // shows a.png.
        assertEquals(BLUE, canvas.getPixel(150, 461));
        assertEquals(YELLOW, canvas.getPixel(230, 461));
        assertEquals(RED, canvas.getPixel(475, 461));
        assertEquals(GREEN, canvas.getPixel(555, 461));

        // Dragging the left photo 60 pixels right moves its colour split from 190 to 250, so x 230
        // now shows its left half, BLUE.
        device.step("drag ivMaskImage 60 0");
        assertEquals(BLUE, draw(masking.frameContainer).getPixel(230, 461));

        device.step("tap ivMaskImage");
        // One editor over the masks, though the tap starts it twice.
        assertEquals(masking, device.stack().get(device.stack().size() - 2));
        assertTrue(device.top() instanceof MaskingPhotoEditorActivity);
        device.step("wait 1000");
        device.step("tap ll_Effects");
        device.step("tap effect1");
        device.step("tap save");
        // Saving returns to masking with the edited photo back in the mask that was tapped.
        assertEquals(masking, device.top());
        canvas = draw(masking.frameContainer);
        assertTrue(grey(canvas.getPixel(150, 461)) && grey(canvas.getPixel(230, 461)));
        // Both halves turn grey but stay different, so the photo's split survives the effect, and
        // the right mask keeps RED.
        assertNotEquals(canvas.getPixel(150, 461), canvas.getPixel(230, 461));
        assertEquals(RED, canvas.getPixel(475, 461));

        device.step("tap doneimage");
        device.step("wait 1500");
        assertEquals(PhotoEditorActivity.class, device.top().getClass());
        // On this screen the captured source bitmap matches the on-screen canvas width and the
        // pixel checked earlier.
        assertEquals(705, ImageHolder.sourceBitmap.getWidth());
        assertEquals(canvas.getPixel(150, 461), ImageHolder.sourceBitmap.getPixel(150, 461));
    }

    /**
     * Starts MaskingActivity straight from an intent carrying one file URI. It needs a frame
     * opened first, as each caller does, and setup runs the activity to resumed.
     */
    private static MaskingActivity masking() throws Exception {
        ArrayList<String> uris = new ArrayList<>();
        uris.add(Uri.fromFile(new File(photo("a.png", RED, GREEN))).toString());
        return Robolectric.buildActivity(MaskingActivity.class,
                new Intent().putStringArrayListExtra("uris", uris)).setup().get();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void masksScaleFromReferenceCanvasToScreen() throws Exception {
        // Opening frame1 puts its files under unzipFolder for masking to read.
        Robolectric.buildActivity(LoveLocketActivity.class).setup().get().openFrame("frame1");
        MaskingActivity masking = masking();
        // The mask is sized asynchronously, so the loop sleeps and idles the main looper in 10 ms
        // steps until the mask has a width, giving up after 200 rounds.
        for (int i = 0; i < 200 && masking.maskView.getWidth() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // 1080x1920: canvas 1080*705/720 = 1057 by 1920*900/1280 = 1350; the 500x470 mask at
        // (102,190) becomes 749x705 at (152,285), every division rounding down.
        assertEquals(1057, masking.frameContainer.getWidth());
        assertEquals(1350, masking.frameContainer.getHeight());
        View mask = masking.maskView;
        // Worked through: 102*1057/705 is 152.9 and 500*1057/705 is 749.6, and both round down.
        // Heights scale by 1350/900, exactly 1.5, so 190 and 470 give 285 and 705.
        assertEquals(152, mask.getLeft());
        assertEquals(285, mask.getTop());
        assertEquals(749, mask.getWidth());
        assertEquals(705, mask.getHeight());
    }

    @Test
    public void missingMaskDataOrMaskImageClosesMaskingWithAMessage() throws Exception {
        // Each pass opens frame1 again and then deletes one file before masking starts: first the
        // mask data, then the first mask image.
        for (String name : new String[]{"lovelocket.json", "mask0.png"}) {
            Robolectric.buildActivity(LoveLocketActivity.class).setup().get().openFrame("frame1");
            new File(LoveLocketActivity.unzipFolder + NetworkUtils.folderName + "/" + name).delete();
            MaskingActivity masking = masking();
            // This polls the same way, up to 200 rounds, for the screen to finish on its own.
            for (int i = 0; i < 200 && !masking.isFinishing(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            }
            assertTrue(name, masking.isFinishing());
            // Either missing file leads to the same toast.
            assertEquals("Error Fetching Image", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void trimmedCaptureHoldsExactlyTheOpaquePixels() {
        MaskingPhotoEditorActivity editor = Robolectric.buildActivity(MaskingPhotoEditorActivity.class).setup().get();
        // The layout is sized to the picture, and FIT_XY maps the picture onto it one to one.
        editor.canvasLayout.setLayoutParams(new FrameLayout.LayoutParams(100, 60));
        Bitmap picture = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        // Only the clip is painted, 80 by 40 from (10,5) to (90,45); the rest stays fully
        // transparent.
        canvas.clipRect(10, 5, 90, 45);
        canvas.drawColor(RED);
        editor.orgImage.setScaleType(ImageView.ScaleType.FIT_XY);
        editor.orgImage.setImageBitmap(picture);
        // Idling lets the new size and image be laid out before the capture.
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap trimmed = editor.captureTrimmedBitmap();
        // The trim keeps exactly the painted box, whose corners become (0,0) and (79,39).
        assertEquals(80, trimmed.getWidth());
        assertEquals(40, trimmed.getHeight());
        assertEquals(RED, trimmed.getPixel(0, 0));
        assertEquals(RED, trimmed.getPixel(79, 39));

        // Opacity 0 leaves no opaque pixel: nothing to trim.
        editor.seekBar.setProgress(0);
        // With nothing opaque, the capture comes back at the full 100-pixel layout width.
        assertEquals(100, editor.captureTrimmedBitmap().getWidth());
    }
}
