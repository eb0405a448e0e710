// Stand-in for the colour-picker library's wheel (only its type names are used).
package unnamed;

public class ColorWheel {
    public enum WheelType {
        FLOWER
    }
}
