package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ListUtils {
    private ListUtils() {
    }

    public static boolean isListEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isListNotEmpty(Collection<?> list) {
        return !isListEmpty(list);
    }

    /**
     * Returns a new list of the items the predicate matches, in their order; a null list gives an
     * empty one.
     */
    public static <T> List<T> filter(List<T> list, Predicate<? super T> predicate) {
        List<T> matched = new ArrayList<>();
        if (list != null) {
            for (T item : list) {
                if (predicate.match(item)) {
                    matched.add(item);
                }
            }
        }
        return matched;
    }
}
