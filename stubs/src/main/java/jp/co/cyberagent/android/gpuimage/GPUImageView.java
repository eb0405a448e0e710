// Stand-in for GPUImage's GL view (no OpenGL ES here): shows and captures the photo as set; filters are not applied.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import unnamed.FilterGroup;

public class GPUImageView extends FrameLayout {
    private final ImageView imageView;
    private Bitmap image;

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
        imageView.setImageBitmap(bitmap);
    }

    /**
     * The filter is dropped, so capture() returns the unfiltered photo, unlike GPUImage, which
     * renders through the filter.
     */
    public void setFilter(FilterGroup filter) {
        requestRender();
    }

    /** Re-renders. */
    public void requestRender() {
        imageView.postInvalidate();
    }

    /** The photo as shown, at the view's size (the image itself while the view has no size). */
    public Bitmap capture() throws InterruptedException {
        if (getWidth() <= 0 || getHeight() <= 0) return image;
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }
}
