// Stand-in for the sticker library's sticker: something StickerView draws.
package com.xiaopo.flying.sticker;

import android.graphics.drawable.Drawable;

public abstract class Sticker {
    public abstract Drawable getDrawable();
}
