/*
 * One shared instance returns a new fixed-size list on every getFilters call, and its order is the
 * row order that CurveAdapter shows and selects by.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

import destiny.lovelocketphotoframe.R;

/** The curve list; entry 0 leaves the photo as it is. */
public class FilterRepository {
    private static final FilterRepository instance = new FilterRepository();

    public static FilterRepository getInstance() {
        return instance;
    }

    public List<FilterItem> getFilters() {
        return Arrays.asList(new FilterItem("Original", R.raw.curve_original),
                new FilterItem("Bright", R.raw.curve_bright),
                new FilterItem("Punch", R.raw.curve_punch),
                new FilterItem("Fade", R.raw.curve_fade),
                new FilterItem("Dark", R.raw.curve_dark));
    }
}
