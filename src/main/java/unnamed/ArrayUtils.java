package unnamed;

import java.util.Collection;

/** Null-safe emptiness checks of arrays and lists. */
public final class ArrayUtils {

    public static final String[] EMPTY_STRING_ARRAY = new String[0];

    private ArrayUtils() {
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNullOrEmpty(Object[] array) {
        return isEmpty(array);
    }

    public static boolean isEmptyArray(Object[] array) {
        return isEmpty(array);
    }
}
