package unnamed;

public abstract class IntegerProcessor<T> extends BaseValidator {
    public IntegerProcessor(String errorMessage) {
        super(errorMessage);
    }

    public static void validate(Integer v) {
        validate(v);
    }

    @Override
    public final void setValue(Object element, Object value) {
        // The element is ignored. A value that is not an Integer throws ClassCastException.
        validate((Integer) value);
    }
}
