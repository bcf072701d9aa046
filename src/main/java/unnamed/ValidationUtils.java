/*
 * Returns true only when StringUtils.isNotBlank accepts every argument, and true when there are no
 * arguments. Every argument is checked, because &= does not short-circuit.
 */
package unnamed;

public final class ValidationUtils {
    public static boolean areAllValid(String... args) {
        boolean result = true;
        for (String arg : args) {
            result &= StringUtils.isNotBlank(arg);
        }
        return result;
    }
}
