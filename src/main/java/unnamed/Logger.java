package unnamed;

import android.util.Log;

/** The app's logger: writes to the Android log; the flag marks an error. */
public class Logger {

    public static void log(String message) {
        Log.d("SyraLor", String.valueOf(message));
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void log(String tag, String message, boolean error) {
        if (error) {
            Log.e(tag, String.valueOf(message));
        } else {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
