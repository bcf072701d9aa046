// Stand-in for the Airship (Urban Airship) SDK, which is not served on Maven Central: only the
// members the app calls. Airship's servers can't be reached: the channel id is made on the device.
// The real SDK takes off at process start; this one takes off on first use in each process, with the running
// application and the Autopilot that the manifest names.
package com.urbanairship;

import android.app.Application;
import android.content.Context;

import com.urbanairship.push.PushManager;
import com.urbanairship.richpush.RichPushInbox;

public class UAirship {
    private static UAirship sharedAirship;
    private static Application application;

    private final PushManager pushManager;
    private final RichPushInbox inbox = new RichPushInbox();

    private UAirship(Application application, AirshipConfigOptions options) {
        pushManager = new PushManager(application, options);
    }

    public static synchronized UAirship shared() {
        // A new application is a new process (each Robolectric test): take off again for it.
        Application current = currentApplication();
        if (sharedAirship == null || application != current) {
            Autopilot.automaticTakeOff(current);
        }
        return sharedAirship;
    }

    public static Context getApplicationContext() {
        shared();
        return application;
    }

    static synchronized UAirship takeOff(Application app, AirshipConfigOptions options) {
        application = app;
        sharedAirship = new UAirship(app, options != null ? options : new AirshipConfigOptions.Builder().build());
        sharedAirship.pushManager.updateRegistration(false);
        return sharedAirship;
    }

    public PushManager getPushManager() {
        return pushManager;
    }

    public RichPushInbox getInbox() {
        return inbox;
    }

    private static Application currentApplication() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app != null) {
                return app;
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No running application to take off with", e);
        }
        throw new IllegalStateException("No running application to take off with");
    }
}
