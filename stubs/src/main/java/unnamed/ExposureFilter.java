// Stand-in for a GPU image filter (no GL here): holds its parameters.
package unnamed;

public class ExposureFilter extends BaseFilter {
    private float exposure;

    public ExposureFilter(float exposure) {
        this.exposure = exposure;
    }

    public void setExposure(float exposure) {
        this.exposure = exposure;
    }

    public float getExposure() {
        return exposure;
    }
}
