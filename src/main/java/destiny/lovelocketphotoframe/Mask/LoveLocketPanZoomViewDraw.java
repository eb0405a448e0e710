/*
 * Draws a photo clipped to a mask bitmap and lets the user pan and pinch-zoom the photo beneath
 * the fixed mask. Nothing is drawn until both bitmaps are set. setImageBitmap and setBitmap clear
 * fitted, so the next onDraw fits the photo to cover the view. After that, touch gestures only
 * edit the shared matrix and call invalidate.
 */
package destiny.lovelocketphotoframe.Mask;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Shows a photo inside a mask shape: only where the mask is opaque. One finger pans the photo,
 * two fingers zoom it.
 */
public class LoveLocketPanZoomViewDraw extends ImageView {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint maskPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private Bitmap mask, photo;
    private boolean fitted;
    private float lastX, lastY;

    public LoveLocketPanZoomViewDraw(Context context, AttributeSet attrs) {
        super(context, attrs);
        // DST_IN keeps the photo already drawn only where the mask is opaque, weighted by the
        // mask's alpha.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                invalidate();
                return true;
            }
        });
    }

    public void setMask(Bitmap bitmap) {
        mask = bitmap;
        invalidate();
    }

    /** Swaps the photo for the edited one, fitted anew. */
    public void setBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        photo = bitmap;
        fitted = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (photo == null || mask == null) {
            return;
        }
        // Fitting waits for onDraw because the view's size is known only after layout. Example: a
        // 400x600 view and an 800x800 photo give scale max(0.5, 0.75) = 0.75, so the photo becomes
        // 600x600 and is shifted by (-100, 0).
        if (!fitted) {
            // Covers the view, centred.
            float scale = Math.max((float) getWidth() / photo.getWidth(), (float) getHeight() / photo.getHeight());
            matrix.setScale(scale, scale);
            matrix.postTranslate((getWidth() - scale * photo.getWidth()) / 2, (getHeight() - scale * photo.getHeight()) / 2);
            fitted = true;
        }
        // The offscreen layer limits DST_IN to the photo; without it the mask would also cut into
        // whatever lies below the view.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawBitmap(photo, matrix, paint);
        // The mask is drawn at its own pixel size from the top-left and ignores the matrix, so
        // panning and zooming move only the photo.
        canvas.drawBitmap(mask, 0, 0, maskPaint);
        canvas.restoreToCount(layer);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // The finger that stays when the first of two lifts.
        int index = action == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        // Panning needs exactly one finger; during a pinch only the scale detector changes the
        // matrix.
        if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            invalidate();
        }
        // Updated on every event, DOWN included, so the first MOVE measures from the touch point
        // and the finger left after a pinch does not make the photo jump.
        lastX = event.getX(index);
        lastY = event.getY(index);
        return true;
    }
}
