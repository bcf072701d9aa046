/*
 * Turns the untyped setValue callback into an int check: the value is cast to Integer and unboxed
 * before validate(int) runs. A non-Integer value throws ClassCastException, and null throws
 * NullPointerException.
 */
package unnamed;

public abstract class IntegerProcessor<T> extends BaseValidator {
    public IntegerProcessor(String errorMessage) {
        super(errorMessage);
    }

    public final void validate(Integer v) {
        validate(v.intValue());
    }

    public abstract void validate(int v);

    @Override
    public final void setValue(Object element, Object value) {
        validate((Integer) value);
    }
}
