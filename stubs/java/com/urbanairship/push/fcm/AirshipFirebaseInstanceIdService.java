// Stand-in for the Airship (Urban Airship) SDK, which is not served on Maven Central: only the
// members the app calls.
package com.urbanairship.push.fcm;

import android.content.Context;

import com.urbanairship.UAirship;

public final class AirshipFirebaseInstanceIdService {
    private AirshipFirebaseInstanceIdService() {
    }

    /** Updates the Airship channel after the FCM token was refreshed. */
    public static void a(Context context) {
        UAirship.shared().getPushManager().updateRegistration(true);
    }
}
