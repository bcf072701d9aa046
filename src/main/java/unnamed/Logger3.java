package unnamed;

import android.util.Log;

/**
 * The app's debug log, written through Logger: every message goes to the Android log under a tag;
 * the flag marks an error. devSettings() tells whether the developer settings are open (never, in a release).
 */
public final class Logger3 {

    private static final String TAG = "SyraLor";

    private Logger3() {
    }

    public static void log(String message) {
        Logger.log(TAG, message);
    }

    public static void log(String tag, String message) {
        Logger.log(tag, message);
    }

    public static void log(String tag, String message, boolean error) {
        Logger.log(tag, message, error);
    }

    public static void logWithFlag(String tag, String message, boolean error) {
        log(tag, message, error);
    }

    public static void logError(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void logError(String tag, String message, boolean error) {
        log(tag, message, true);
    }

    public static boolean devSettings() {
        return false;
    }
}
