// Stand-in for the sticker library's drawable sticker.
package unnamed;

import android.graphics.drawable.Drawable;

import com.xiaopo.flying.sticker.Sticker;

public class ImageSticker extends Sticker {
    private final Drawable drawable;

    public ImageSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }
}
