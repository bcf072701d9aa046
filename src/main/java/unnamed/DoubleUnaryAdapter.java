/*
 * Lets a DoubleTransform serve as a DoubleUnaryOperator: each operand goes to invoke, and the
 * result, cast to Number, is returned as a double.
 */
package unnamed;

import java.util.function.DoubleUnaryOperator;

/** Adapts a Transform to a DoubleUnaryOperator. */
public final class DoubleUnaryAdapter implements DoubleUnaryOperator {

    public final Transform function;

    public DoubleUnaryAdapter(DoubleTransform function) {
        this.function = (function);
    }

    @Override
    public double applyAsDouble(double operand) {
        return ((Number) function.invoke(operand)).doubleValue();
    }
}
