// Stand-in for the Airship (Urban Airship) SDK, which is not served on Maven Central: only the
// members the app calls.
package com.urbanairship.push.fcm;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.urbanairship.UAirship;
import com.urbanairship.push.PushMessage;

import java.util.Map;

public final class AirshipFirebaseMessagingService {
    private AirshipFirebaseMessagingService() {
    }

    /** Hands an FCM message that carries an Airship push to Airship. */
    public static void a(Context context, RemoteMessage message) {
        Bundle pushBundle = new Bundle();
        for (Map.Entry<String, String> entry : message.getData().entrySet()) {
            pushBundle.putString(entry.getKey(), entry.getValue());
        }
        UAirship.shared().getPushManager().deliverPush(new PushMessage(pushBundle));
    }
}
