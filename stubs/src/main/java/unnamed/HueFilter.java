// Stand-in for a GPU image filter (no GL here): holds its parameters.
package unnamed;

public class HueFilter extends BaseFilter {
    private float hue;

    public HueFilter(float hue) {
        this.hue = hue;
    }

    public void setHue(float hue) {
        this.hue = hue;
    }

    public float getHue() {
        return hue;
    }
}
