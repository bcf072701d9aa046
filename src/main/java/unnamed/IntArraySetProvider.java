/*
 * Static factory that leaves creating a set of int arrays to IntArraySets.
 */
package unnamed;

import java.util.Set;

public final class IntArraySetProvider {
    public static Set<int[]> createIntArraySet() {
        return IntArraySets.newSet();
    }
}
