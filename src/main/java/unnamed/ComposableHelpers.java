package unnamed;

import android.util.Log;

/**
 * Small shared helpers: string builders started from a value, string concatenation, linear
 * interpolation, modular counters, and the log line for a caught exception (prefix and exception).
 */
public final class ComposableHelpers {

    private static final String TAG = "ComposableHelpers";

    private ComposableHelpers() {
    }

    public static StringBuilder newStringBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder builderOf(String start) {
        return new StringBuilder(start);
    }

    public static String concat(String... parts) {
        StringBuilder b = new StringBuilder();
        for (String p : parts) {
            b.append(p);
        }
        return b.toString();
    }

    /** (a - b) * fraction + base: with base b, the value that goes from b (0) to a (1). */
    public static float interpolate(float a, float b, float fraction, float base) {
        return (a - b) * fraction + base;
    }

    public static float lerp(float a, float b, float fraction, float base) {
        return interpolate(a, b, fraction, base);
    }

    /** (a + b + c) modulo m. */
    public static int combine(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }

    public static void logError(Exception e, StringBuilder prefix) {
        Log.e(TAG, prefix.append(e).toString());
    }

    public static void logException(Exception e, StringBuilder prefix) {
        logError(e, prefix);
    }
}
