// Stand-in for a GPU image filter (no GL here): holds its parameters.
package unnamed;

public class SaturationFilter extends BaseFilter {
    private float saturation;

    public SaturationFilter(float saturation) {
        this.saturation = saturation;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public float getSaturation() {
        return saturation;
    }
}
