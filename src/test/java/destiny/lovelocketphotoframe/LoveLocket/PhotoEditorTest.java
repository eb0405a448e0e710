/*
 * Drives the photo editor through Device steps on a Robolectric activity stack, then checks both
 * the fragment's filter state and the picture it saves. It also unit-tests the pieces underneath:
 * the bar-to-value adjuster, the shipped tone curves and bitmap tinting. Each editor test starts
 * the app with Device.start, waits past the splash, and opens PhotoEditorActivity through
 * openEditor. The step sequences rely on a tap on imgButtonImage closing an open panel, while with
 * no panel open the same tap saves and leads to ShareActivity. The source photo, the overlay, the
 * open panel and the last saved path sit in static fields, so reset rewrites them before each
 * test.
 */
package destiny.lovelocketphotoframe.LoveLocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import destiny.lovelocketphotoframe.AppState;
import destiny.lovelocketphotoframe.Device;
import destiny.lovelocketphotoframe.R;
import destiny.lovelocketphotoframe.ShareActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.BrightnessFilter;
import unnamed.ContrastFilter;
import unnamed.FilterHelper;
import unnamed.FilterItem;
import unnamed.FilterRepository;
import unnamed.HueFilter;
import unnamed.ImageHolder;
import unnamed.NetworkUtils;
import unnamed.PhotoEditorFragment;
import unnamed.ToneCurveFilter;
import unnamed.WhiteBalanceFilter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Device.QUALIFIERS)
public class PhotoEditorTest {

    @Before
    public void reset() {
        // A solid 705 by 900 photo in one colour, so any pixel the edits leave alone can be
        // compared against 0xFF3050C0 in the saved file.
        Bitmap photo = Bitmap.createBitmap(705, 900, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF3050C0);
        // Every test must start from the same static state: the editor's input photo, no overlay,
        // the first panel, no saved path, and fresh ad state.
        ImageHolder.sourceBitmap = photo;
        PhotoEditorActivity.overlayBitmap = null;
        PhotoEditorFragment.currentPanel = 0;
        NetworkUtils.filePath = null;
        AppState.resetAds();
    }

    /**
     * Colours count as near when the summed red, green and blue differences stay under 90, and
     * alpha is ignored. For example, 0xFF3050C0 against 0xFF4060D0 differs by 16 in each channel,
     * 48 in all, so they are near. The saved file is a lossy JPEG, which needs this slack.
     */
    private static boolean near(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
                + Math.abs(Color.blue(a) - Color.blue(b)) < 90;
    }

    /**
     * Starts the editor from whatever activity is on top and returns its fragment. The wait lets
     * Device launch the queued intent and run the main looper. The cast fails if the top activity
     * is not a FragmentActivity.
     */
    private static PhotoEditorFragment openEditor(Device device) {
        device.top().startActivity(new Intent(device.top(), PhotoEditorActivity.class));
        device.step("wait 500");
        return (PhotoEditorFragment) ((FragmentActivity) device.top())
                .getSupportFragmentManager().findFragmentById(R.id.editor_fragment);
    }

    @Test
    public void editsThenSavesPictureWithStickerAndText() {
        Device device = Device.start();
        device.step("wait 3000");
        PhotoEditorFragment editor = openEditor(device);

        // A contrast bar at 100 must give contrast 2, the top of the 0 to 2 range that
        // adjusterMapsBarOntoEachRange checks.
        device.step("tap LL_Contrast");
        device.step("seek seekbar 100");
        assertEquals(2f, editor.contrastFilter.getContrast(), 0.001f);
        device.step("tap imgButtonImage");
        device.step("wait 500");

        device.step("tap LL_Curve");
        // Curve list item 2 must load an RGB curve of exactly four points.
        device.step("item curve_List 2");
        assertEquals(4, editor.toneCurveFilter.getRgbCurve().length);
        device.step("tap imgButtonImage");
        device.step("wait 500");

        device.step("tap LL_blender");
        // Blend item 3 must make the base filter draw the overlay bitmap itself, the same object
        // rather than a copy.
        device.step("item blend_List 3");
        assertSame(PhotoEditorActivity.overlayBitmap, editor.baseFilter.getBitmap());
        // 51 is a fifth of 255, the fraction of the overlay's alpha that the next assertion
        // expects at the top-left pixel. The wait runs pending looper work before the pixel is
        // read.
        device.step("seek seekBarMargin 51");
        device.step("wait 1000");
        // img3 is drawn at alpha 120; a fifth of that remains.
        assertEquals(24, Color.alpha(editor.baseFilter.getBitmap().getPixel(0, 0)), 1);
        device.step("tap imgButtonImage");
        device.step("wait 500");

        device.step("tap LL_Sticker");
        device.step("item Sticker_Category_recycler_view 0");
        device.step("tap imgButtonImage");
        device.step("wait 500");

        device.step("tap LL_Text");
        device.step("tap LL_AddText");
        device.step("text text_input Hello");
        device.step("button positive");
        // textBubble is a static field on the fragment class, so the added text is read from there
        // and not from the editor instance.
        assertEquals("Hello", PhotoEditorFragment.textBubble.getText().toString());
        device.step("tap LL_FontStyle");
        device.step("item Fonts_recycler_view 1");
        assertNotEquals(Typeface.DEFAULT, PhotoEditorFragment.textBubble.getTypeface());
        device.step("tap imgButtonImage");
        device.step("wait 500");
        device.step("tap LL_TextColor");
        device.step("item list 3");
        device.step("button positive");
        // Colour item 3 must have replaced the white default. The value is kept so the text can be
        // found in the saved picture.
        int textColor = PhotoEditorFragment.textBubble.getCurrentTextColor();
        assertNotEquals(Color.WHITE, textColor);
        device.step("tap imgButtonImage");
        device.step("wait 500");

        // With every panel closed this tap saves, and three seconds let the save finish and
        // ShareActivity open.
        device.step("tap imgButtonImage");
        device.step("wait 3000");
        assertTrue(device.top() instanceof ShareActivity);
        String folder = Environment.getExternalStorageDirectory() + "/" + NetworkUtils.folderName + "/";
        // The saved path must be a .jpg under the app's folder in external storage.
        assertTrue(NetworkUtils.filePath.startsWith(folder) && NetworkUtils.filePath.endsWith(".jpg"));
        Bitmap saved = BitmapFactory.decodeFile(NetworkUtils.filePath);
        int cx = saved.getWidth() / 2, cy = saved.getHeight() / 2;
        // A corner pixel away from the sticker and the text must stay near the source colour after
        // the contrast, curve and blend edits.
        assertTrue(near(0xFF3050C0, saved.getPixel(10, 10)));
        // The red heart sticker is centred, below the text's middle line.
        assertTrue(near(0xFFE53935, saved.getPixel(cx, cy + 60)));
        // The text colour must appear somewhere along the middle row. Scanning the whole row keeps
        // the check independent of where the text sits or how wide it is.
        boolean text = false;
        for (int x = 0; x < saved.getWidth(); x++) {
            text |= near(textColor, saved.getPixel(x, cy));
        }
        assertTrue(text);
        // The save must also register the file in MediaStore. It is found through the _data column
        // and compared as an absolute path.
        List<String> stored = new ArrayList<>();
        try (Cursor cursor = device.top().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_data"}, null, null, null)) {
            while (cursor.moveToNext()) {
                stored.add(cursor.getString(0));
            }
        }
        assertTrue(stored.contains(new File(NetworkUtils.filePath).getAbsolutePath()));
    }

    @Test
    public void valueKeepsThroughSmallerPanelAndNextEditorSavesOnFirstTap() {
        Device device = Device.start();
        device.step("wait 3000");
        PhotoEditorFragment editor = openEditor(device);
        device.step("tap LL_Brightness");
        device.step("seek seekbar 80");
        device.step("tap imgButtonImage");
        // Opening the Sharpness panel in between must not reset the brightness bar.
        device.step("tap LL_Sharpness");
        device.step("tap imgButtonImage");
        device.step("tap LL_Brightness");
        // Bar 80 on the -1 to 1 brightness range gives -1 + 2 × 0.8 = 0.6.
        assertEquals(80, editor.brightnessValue);
        assertEquals(0.6f, editor.brightnessFilter.getBrightness(), 0.001f);

        // After back, a freshly opened editor must save on its very first imgButtonImage tap, with
        // no panel left open from the first editor.
        device.step("back");
        openEditor(device);
        device.step("tap imgButtonImage");
        device.step("wait 3000");
        assertTrue(device.top() instanceof ShareActivity);
    }

    @Test
    public void clearReturnsPanelsToTheirStartAndAFailedSaveSaysSo() throws Exception {
        Device device = Device.start();
        device.step("wait 3000");
        PhotoEditorFragment editor = openEditor(device);
        device.step("tap LL_Level");
        device.step("seek seekbar 30");
        device.step("tap ic_clear");
        // ic_clear must put the Level bar back at 100 and the middle level back at 3, whatever the
        // bar had been moved to.
        assertEquals(100, editor.levelValue);
        assertEquals(3f, editor.levelsFilter.getLevels()[1], 0.001f);
        device.step("tap imgButtonImage");
        device.step("tap LL_Text");
        device.step("tap LL_TextOpacity");
        device.step("seek seekbar 100");
        device.step("tap ic_clear");
        // Clearing opacity must restore full alpha 1 after the bar was moved.
        assertEquals(1f, PhotoEditorFragment.textBubble.getAlpha(), 0.001f);
        device.step("tap imgButtonImage");
        device.step("tap imgButtonImage");

        // A file where the save folder belongs: the output file cannot be opened.
        new File(Environment.getExternalStorageDirectory(), NetworkUtils.folderName).createNewFile();
        // The save must fail with a toast and leave the editor on top instead of opening
        // ShareActivity.
        device.step("tap imgButtonImage");
        device.step("wait 3000");
        assertTrue(device.toasts().contains("Error Saving Image"));
        assertTrue(device.top() instanceof PhotoEditorActivity);
    }

    @Test
    public void adjusterMapsBarOntoEachRange() {
        // A fresh adjuster is built for every bar value, and each filter keeps the value it was
        // given. The expected values fit min + bar × (max − min) / 100; for example, white balance
        // at 50 gives 2000 + 50 × 6000 / 100 = 5000.
        ContrastFilter contrast = new ContrastFilter(1f);
        BrightnessFilter brightness = new BrightnessFilter(0f);
        HueFilter hue = new HueFilter(0f);
        WhiteBalanceFilter whiteBalance = new WhiteBalanceFilter(5000f, 0f);
        float[][] expected = {{0f, 1f, 2f}, {-1f, 0f, 1f}, {0f, 180f, 360f}, {2000f, 5000f, 8000f}};
        int[] bar = {0, 50, 100};
        for (int i = 0; i < 3; i++) {
            new FilterHelper.FilterAdjuster(contrast).adjust(bar[i]);
            new FilterHelper.FilterAdjuster(brightness).adjust(bar[i]);
            new FilterHelper.FilterAdjuster(hue).adjust(bar[i]);
            new FilterHelper.FilterAdjuster(whiteBalance).adjust(bar[i]);
            assertEquals(expected[0][i], contrast.getContrast(), 0.001f);
            assertEquals(expected[1][i], brightness.getBrightness(), 0.001f);
            assertEquals(expected[2][i], hue.getHue(), 0.001f);
            assertEquals(expected[3][i], whiteBalance.getTemperature(), 0.001f);
        }
    }

    @Test
    public void shippedCurvesParseIntoDistinctCurves() {
        List<String> seen = new ArrayList<>();
        // Every shipped filter's curve is parsed and its RGB points are written out as text. Two
        // filters with the same points fail the test, with the duplicate as the message.
        for (FilterItem item : FilterRepository.getInstance().getFilters()) {
            ToneCurveFilter filter = new ToneCurveFilter();
            filter.loadCurve(RuntimeEnvironment.getApplication().getResources().openRawResource(item.getCurveResId()));
            StringBuilder points = new StringBuilder();
            for (PointF point : filter.getRgbCurve()) {
                points.append(point.x).append(',').append(point.y).append(' ');
            }
            assertTrue(points.toString(), !seen.contains(points.toString()));
            seen.add(points.toString());
        }
        assertEquals("0.0,0.0 1.0,1.0 ", seen.get(0));
        // String concatenation of a float and StringBuilder.append(float) both use Float.toString,
        // so the expected text matches the written points exactly. The fourth curve runs from
        // 40/255 up to 220/255.
        assertEquals("0.0," + 40 / 255f + " 1.0," + 220 / 255f + " ", seen.get(3));
    }

    @Test
    public void tintScalesAlphaOnACopyOfAnImmutableBitmap() {
        Bitmap mutable = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        mutable.eraseColor(0xC8FF0000);
        // copy with isMutable false gives an immutable bitmap, so tinting must return a new bitmap
        // and leave the original's alpha 0xC8 = 200 untouched.
        Bitmap original = mutable.copy(Bitmap.Config.ARGB_8888, false);
        Bitmap tinted = new PhotoEditorFragment().tintBitmap(original, 128);
        assertNotSame(original, tinted);
        assertEquals(0xC8, Color.alpha(original.getPixel(1, 1)));
        // Alpha scales by 128/255: 200 × 128 / 255 = 100 in integer maths, with one unit of slack
        // for rounding.
        assertEquals(200 * 128 / 255, Color.alpha(tinted.getPixel(1, 1)), 1);
        // At 255 a mutable bitmap must come back as the same object, with its alpha still 200.
        assertSame(mutable, new PhotoEditorFragment().tintBitmap(mutable, 255));
        assertEquals(0xC8, Color.alpha(mutable.getPixel(1, 1)));
    }
}
