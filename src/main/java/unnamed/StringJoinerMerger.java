package unnamed;

import java.util.StringJoiner;
import java.util.function.BinaryOperator;

/**
 * Appends the second joiner's content to the first and returns the first.
 */
public final class StringJoinerMerger implements BinaryOperator {
    @Override
    public final Object apply(Object obj, Object obj2) {
        return ((StringJoiner) obj).merge((StringJoiner) obj2);
    }
}
