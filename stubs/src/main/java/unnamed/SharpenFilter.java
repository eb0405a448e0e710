// Stand-in for a GPU image filter (no GL here): holds its parameters.
package unnamed;

public class SharpenFilter extends BaseFilter {
    private float sharpness;

    public SharpenFilter(float sharpness) {
        this.sharpness = sharpness;
    }

    public void setSharpness(float sharpness) {
        this.sharpness = sharpness;
    }

    public float getSharpness() {
        return sharpness;
    }
}
