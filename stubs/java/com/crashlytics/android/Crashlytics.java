// Stand-in for Crashlytics (Fabric), which is not served on Maven Central: only the members the app
// calls. No crash reports are sent: messages and non-fatal errors go to the Android log.
package com.crashlytics.android;

import android.util.Log;

import com.crashlytics.android.core.CrashlyticsCore;

public class Crashlytics {
    private static Crashlytics instance;

    public final CrashlyticsCore core = new CrashlyticsCore();

    public static synchronized Crashlytics getInstance() {
        if (instance == null) {
            instance = new Crashlytics();
        }
        return instance;
    }

    public static void log(String message) {
        Log.i(CrashlyticsCore.TAG, message);
    }
}
