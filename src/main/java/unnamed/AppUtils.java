package unnamed;

import android.util.Log;

/**
 * App helpers: logging at a given level, only while logging is switched on.
 */
public final class AppUtils {
    public static final int DEBUG_LEVEL_INFO = Log.INFO;
    /** The languages the app's resources are written in (the default resources are English). */
    public static final String[] supportedLanguages = {"en"};

    private AppUtils() {
    }

    public static void log(String tag, String message, int level, boolean enabled) {
        if (enabled) {
            Log.println(level, tag, String.valueOf(message));
        }
    }
}
