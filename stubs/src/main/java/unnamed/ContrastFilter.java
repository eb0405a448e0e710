// Stand-in for a GPU image filter (no GL here): holds its parameters.
package unnamed;

public class ContrastFilter extends BaseFilter {
    private float contrast;

    public ContrastFilter(float contrast) {
        this.contrast = contrast;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    public float getContrast() {
        return contrast;
    }
}
