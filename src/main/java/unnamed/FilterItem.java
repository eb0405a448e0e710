/*
 * An immutable pair; getCurveResId returns the same id as the public field.
 */
package unnamed;

/** A tone curve of the curve list: its name and its .acv file in res/raw. */
public class FilterItem {
    public final String name;
    public final int curveResId;

    public FilterItem(String name, int curveResId) {
        this.name = name;
        this.curveResId = curveResId;
    }

    public int getCurveResId() {
        return curveResId;
    }
}
