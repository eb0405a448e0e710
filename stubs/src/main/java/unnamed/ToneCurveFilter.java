// Stand-in for the GPU image tone-curve filter (no GL here): parses and holds the curve.
package unnamed;

import android.graphics.PointF;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ToneCurveFilter extends BaseFilter {
    private PointF[] rgbCurve = {new PointF(0f, 0f), new PointF(1f, 1f)};

    /** Reads a Photoshop .acv file: version, curve count, then per curve its (output, input) points. */
    public void loadCurve(InputStream input) {
        try (DataInputStream in = new DataInputStream(input)) {
            in.readShort();
            int curves = in.readShort();
            for (int c = 0; c < curves; c++) {
                PointF[] points = new PointF[in.readShort()];
                for (int i = 0; i < points.length; i++) {
                    float y = in.readShort() / 255f;
                    points[i] = new PointF(in.readShort() / 255f, y);
                }
                // Only the first (composite) curve is kept here; the library filter also applies
                // the red, green and blue curves.
                if (c == 0) rgbCurve = points;
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Bad curve file", e);
        }
    }

    /** The composite curve, points in 0..1 (x input, y output). */
    public PointF[] getRgbCurve() {
        return rgbCurve;
    }
}
