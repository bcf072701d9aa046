package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps each item of a list. sourceFilter, when set, picks the items that are mapped; targetFilter,
 * when set, picks the mapped values that are kept in mappedList (it may read mappedList, e.g. to
 * keep each value once).
 */
public abstract class BaseListMapper<S, T> {
    protected Predicate sourceFilter;
    protected Predicate targetFilter;
    protected List<T> mappedList;

    public abstract T map(S item);

    @SuppressWarnings("unchecked")
    public List<T> map(List<S> list) {
        mappedList = new ArrayList<>();
        if (list != null) {
            for (S item : list) {
                if (sourceFilter == null || sourceFilter.match(item)) {
                    T mapped = map(item);
                    if (targetFilter == null || targetFilter.match(mapped)) {
                        mappedList.add(mapped);
                    }
                }
            }
        }
        return mappedList;
    }
}
