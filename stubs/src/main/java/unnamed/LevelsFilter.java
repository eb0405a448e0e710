// Stand-in for a GPU image filter (no GL here): holds its parameters.
package unnamed;

public class LevelsFilter extends BaseFilter {
    private float[] levels = {0f, 1f, 1f};

    public void setLevels(float min, float mid, float max) {
        levels = new float[]{min, mid, max};
    }

    /** {min, mid, max}. */
    public float[] getLevels() {
        return levels;
    }
}
