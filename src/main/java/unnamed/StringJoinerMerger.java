/*
 * Combiner that merges the second StringJoiner into the first and returns the first. Arguments of
 * any other type throw a ClassCastException.
 */
package unnamed;

import java.util.StringJoiner;
import java.util.function.BinaryOperator;

public final class StringJoinerMerger implements BinaryOperator {
    @Override
    public final Object apply(Object joiner, Object other) {
        return ((StringJoiner) joiner).merge((StringJoiner) other);
    }
}
