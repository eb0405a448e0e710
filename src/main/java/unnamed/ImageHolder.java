package unnamed;

import android.graphics.Bitmap;

/** Bitmaps handed between screens. */
public class ImageHolder {
    /** The masked frame that MaskingActivity captured; the photo editor works on it. */
    public static Bitmap sourceBitmap;
    /** The picture the photo editor saved last. */
    public static Bitmap resultBitmap;
}
