// Stand-in for a GPU image filter (no GL here): holds its parameters.
package unnamed;

public class ColorBalanceFilter extends BaseFilter {
    private float[] midtones = new float[3];

    public void setMidtones(float[] midtones) {
        this.midtones = midtones;
    }

    public float[] getMidtones() {
        return midtones;
    }
}
