package unnamed;

/** String checks used on ids and amounts. */
public final class NumberParser {

    private NumberParser() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    /** True when s is a plain or decimal number, e.g. "12" or "-3.5". */
    public static boolean isNumeric(String s) {
        if (isEmpty(s)) {
            return false;
        }
        try {
            Double.parseDouble(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
