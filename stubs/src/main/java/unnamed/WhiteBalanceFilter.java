// Stand-in for a GPU image filter (no GL here): holds its parameters.
package unnamed;

public class WhiteBalanceFilter extends BaseFilter {
    private float temperature;

    /**
     * Tint is ignored here, unlike the library filter, which applies it.
     */
    public WhiteBalanceFilter(float temperature, float tint) {
        this.temperature = temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public float getTemperature() {
        return temperature;
    }
}
