/*
 * Receives FCM token refresh callbacks and forwards the application context to the Airship
 * instance id service helper.
 */
package com.syralor.handset.notification.push.firebase

import com.google.firebase.iid.FirebaseInstanceIdService
import com.urbanairship.push.fcm.AirshipFirebaseInstanceIdService

class RCFirebaseInstanceIdService : FirebaseInstanceIdService() {

    override fun onTokenRefresh() {
        // Synchronize the token with Airship.
        AirshipFirebaseInstanceIdService.a(applicationContext)
    }
}
