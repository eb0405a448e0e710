// Stand-in for the sticker library's view: draws its stickers centred over its children
// (so a drawing-cache capture holds them); no gestures.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {
    private final List<Sticker> stickers = new ArrayList<>();
    private boolean showBorder;
    private boolean locked;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSticker(Sticker sticker) {
        stickers.add(sticker);
        invalidate();
    }

    public void y(boolean showBorder) {
        this.showBorder = showBorder;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            Drawable drawable = sticker.getDrawable();
            int w = Math.max(1, drawable.getIntrinsicWidth()), h = Math.max(1, drawable.getIntrinsicHeight());
            // Each sticker is shrunk to fit and centred, never enlarged, whereas the library draws
            // each sticker at its own transform, which touch can move.
            float scale = Math.min(1f, Math.min(getWidth() / (float) w, getHeight() / (float) h));
            int sw = Math.round(w * scale), sh = Math.round(h * scale);
            int left = (getWidth() - sw) / 2, top = (getHeight() - sh) / 2;
            drawable.setBounds(left, top, left + sw, top + sh);
            drawable.draw(canvas);
        }
    }
}
