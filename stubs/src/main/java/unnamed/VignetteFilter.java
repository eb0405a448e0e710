// Stand-in for a GPU image filter (no GL here): holds its parameters.
package unnamed;

import android.graphics.PointF;

public class VignetteFilter extends BaseFilter {
    private float vignetteStart;

    /**
     * Center, colour and end are ignored here, unlike the library filter.
     */
    public VignetteFilter(PointF center, float[] color, float start, float end) {
        vignetteStart = start;
    }

    public void setVignetteStart(float start) {
        vignetteStart = start;
    }

    public float getVignetteStart() {
        return vignetteStart;
    }
}
