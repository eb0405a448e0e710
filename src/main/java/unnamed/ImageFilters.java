/*
 * Applies a colour effect by building a ColorMatrix from one row of EFFECTS and setting it as the
 * ImageView's colour filter, or clears the filter for the original. The public applyEffectN
 * methods only pick a row. Their numbers skip 9, so from applyEffect10 on the row index is the
 * number minus 2, e.g. applyEffect22 uses row 20. Each call replaces whatever filter the view had.
 */
package unnamed;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/** Colour effects of the mask editor, each a colour filter on the ImageView. */
public class ImageFilters {
    /** Per effect: saturation, contrast (-1 inverts), red, green and blue gains, brightness added. */
    private static final float[][] EFFECTS = {
            {0, 1, 1, 1, 1, 0},             // 1 grey
            {0, 1, 1.2f, 1, .8f, 0},        // 2 sepia
            {1, -1, 1, 1, 1, 0},            // 3 invert
            {1, 1, 1.2f, 1, .85f, 0},       // 4 warm
            {1, 1, .85f, 1, 1.2f, 0},       // 5 cool
            {1, 1, 1, 1, 1, 40},            // 6 brighter
            {1, 1.5f, 1, 1, 1, 0},          // 7 more contrast
            {1.8f, 1, 1, 1, 1, 0},          // 8 vivid
            {.4f, 1, 1, 1, 1, 0},           // 10 faded
            {1, 1, 1, 1, 1, -40},           // 11 darker
            {1, .6f, 1, 1, 1, 0},           // 12 less contrast
            {1, 1, 1.3f, .9f, .9f, 0},      // 13 red
            {1, 1, .9f, 1.3f, .9f, 0},      // 14 green
            {1, 1, .9f, .9f, 1.3f, 0},      // 15 blue
            {0, 1.5f, 1, 1, 1, 0},          // 16 hard grey
            {0, 1, .8f, 1, 1.2f, 0},        // 17 cold grey
            {1, 1, 1.2f, 1.2f, .8f, 0},     // 18 yellow
            {1, 1, 1.2f, .8f, 1.2f, 0},     // 19 magenta
            {0, -1, 1, 1, 1, 0},            // 20 grey negative
            {1.4f, 1.2f, 1, 1, 1, 10},      // 21 punchy
            {.6f, .8f, 1.1f, 1, .9f, 20}};  // 22 vintage

    /**
     * Saturation is set first and the contrast-and-gain matrix is concatenated after it. Grey
     * effects therefore lose their colour before the channel gains apply: sepia turns grey 100
     * into (120, 100, 80).
     */
    private static void apply(ImageView view, int effect) {
        float[] p = EFFECTS[effect];
        // Contrast pivots on 128, since the offset 128 * (1 - c) keeps 128 fixed: c = 1.5 gives
        // -64, so 200 becomes 236 and 128 stays 128. c = -1 inverts, giving 256 - v, and p[5]
        // shifts every colour channel on top.
        float c = p[1], add = 128 * (1 - c) + p[5];
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(p[0]);
        // The four rows give red, green and blue out as c times that channel's gain plus the
        // shared offset; alpha passes through unchanged, and results clamp to 0..255.
        matrix.postConcat(new ColorMatrix(new float[]{
                c * p[2], 0, 0, 0, add, 0, c * p[3], 0, 0, add, 0, 0, c * p[4], 0, add, 0, 0, 0, 1, 0}));
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    public static void applyOriginal(ImageView view) { view.clearColorFilter(); }
    public static void applyEffect1(ImageView view) { apply(view, 0); }
    public static void applyEffect2(ImageView view) { apply(view, 1); }
    public static void applyEffect3(ImageView view) { apply(view, 2); }
    public static void applyEffect4(ImageView view) { apply(view, 3); }
    public static void applyEffect5(ImageView view) { apply(view, 4); }
    public static void applyEffect6(ImageView view) { apply(view, 5); }
    public static void applyEffect7(ImageView view) { apply(view, 6); }
    public static void applyEffect8(ImageView view) { apply(view, 7); }
    public static void applyEffect10(ImageView view) { apply(view, 8); }
    public static void applyEffect11(ImageView view) { apply(view, 9); }
    public static void applyEffect12(ImageView view) { apply(view, 10); }
    public static void applyEffect13(ImageView view) { apply(view, 11); }
    public static void applyEffect14(ImageView view) { apply(view, 12); }
    public static void applyEffect15(ImageView view) { apply(view, 13); }
    public static void applyEffect16(ImageView view) { apply(view, 14); }
    public static void applyEffect17(ImageView view) { apply(view, 15); }
    public static void applyEffect18(ImageView view) { apply(view, 16); }
    public static void applyEffect19(ImageView view) { apply(view, 17); }
    public static void applyEffect20(ImageView view) { apply(view, 18); }
    public static void applyEffect21(ImageView view) { apply(view, 19); }
    public static void applyEffect22(ImageView view) { apply(view, 20); }
}
