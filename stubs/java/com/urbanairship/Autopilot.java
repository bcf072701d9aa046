// Stand-in for the Airship (Urban Airship) SDK, which is not served on Maven Central: only the
// members the app calls. The app's Autopilot is named by the manifest meta-data
// "com.urbanairship.autopilot" of the application.
package com.urbanairship;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

public abstract class Autopilot {
    public static final String AUTOPILOT_MANIFEST_KEY = "com.urbanairship.autopilot";

    public abstract AirshipConfigOptions createAirshipConfigOptions(Context context);

    public abstract void onAirshipReady(UAirship airship);

    static void automaticTakeOff(Application application) {
        Autopilot autopilot = null;
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            String className = metaData != null ? metaData.getString(AUTOPILOT_MANIFEST_KEY) : null;
            if (className != null) {
                autopilot = (Autopilot) Class.forName(className).getDeclaredConstructor().newInstance();
            }
        } catch (PackageManager.NameNotFoundException | ReflectiveOperationException | ClassCastException e) {
            Log.e("UAirship", "Unable to create the autopilot", e);
        }
        UAirship airship = UAirship.takeOff(application,
                autopilot != null ? autopilot.createAirshipConfigOptions(application) : null);
        if (autopilot != null) {
            autopilot.onAirshipReady(airship);
        }
    }
}
