// Stand-in for a GPU image filter (no GL here): holds its parameters.
package unnamed;

public class BrightnessFilter extends BaseFilter {
    private float brightness;

    public BrightnessFilter(float brightness) {
        this.brightness = brightness;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    public float getBrightness() {
        return brightness;
    }
}
