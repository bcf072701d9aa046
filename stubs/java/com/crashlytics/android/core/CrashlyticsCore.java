// Stand-in for Crashlytics (Fabric), which is not served on Maven Central: only the members the app
// calls. No crash reports are sent: non-fatal errors go to the Android log.
package com.crashlytics.android.core;

import android.util.Log;

public class CrashlyticsCore {
    public static final String TAG = "Crashlytics";

    public void logException(Throwable throwable) {
        Log.w(TAG, "Non-fatal error", throwable);
    }
}
