/*
 * Each call returns a fresh list of drawable ids, so a caller can add or remove entries without
 * changing what later calls get.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

import destiny.lovelocketphotoframe.R;

/** Drawable ids of the stickers and of the ABC letters. */
public class StickerAssets {
    public static ArrayList<Integer> getStickerImages() {
        return new ArrayList<>(Arrays.asList(R.drawable.sticker_heart, R.drawable.sticker_flower, R.drawable.sticker_circle, R.drawable.sticker_square));
    }

    public static ArrayList<Integer> getAbcImages() {
        return new ArrayList<>(Arrays.asList(R.drawable.abc_a, R.drawable.abc_b, R.drawable.abc_c));
    }
}
