/*
 * Holds the four mask coordinates as plain public ints that the constructor sets once and this
 * class never scales.
 */
package unnamed;

/** A frame's mask placement from lovelocket.json, in 705x900 reference pixels. */
public class MaskPosition {
    public int left, secondLeft, top, secondTop;

    /**
     * The arguments come in the order left, secondLeft, top, secondTop, not as x,y pairs.
     */
    public MaskPosition(int mask_x, int mask_x1, int mask_y, int mask_y1) {
        left = mask_x;
        secondLeft = mask_x1;
        top = mask_y;
        secondTop = mask_y1;
    }
}
