// Stand-in for the GPU image filter group (no GL here): holds its filters in order.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class FilterGroup extends BaseFilter {
    private final List<BaseFilter> filters = new ArrayList<>();

    public void addFilter(BaseFilter filter) {
        filters.add(filter);
    }

    public List<BaseFilter> getFilters() {
        return filters;
    }
}
