/*
 * A null array counts as empty.
 */
package unnamed;

/**
 * Checks on arrays.
 */
public final class ArrayChecks {
    private ArrayChecks() {}

    public static boolean isNullOrEmpty(int[] array) {
        return array == null || array.length == 0;
    }
}
