// Stand-in for a GPU image filter (no GL here): holds its parameters.
package unnamed;

import android.graphics.Bitmap;

public abstract class TwoInputFilter extends BaseFilter {
    private Bitmap bitmap;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
