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

    /** The first index of the value in the array (equals), -1 when absent or the array is null. */
    public static int indexOf(Object[] array, Object value) {
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                if (value == null ? array[i] == null : value.equals(array[i])) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** A copy of the array with the value added at its end. */
    public static String[] append(String[] array, String value) {
        String[] out = java.util.Arrays.copyOf(array == null ? EMPTY_STRING_ARRAY : array, (array == null ? 0 : array.length) + 1);
        out[out.length - 1] = value;
        return out;
    }
}
