/*
 * Routes incoming FCM messages. Nothing happens unless the stored call-centre info has push
 * enabled. Messages whose data holds the Airship alert key go to the Airship messaging service,
 * other messages with data are dispatched on their notificationType value, and messages with no
 * data become a plain notification. A BookingUpdate is not shown directly: it is handed as
 * background work to UpdateTripNotificationService, which fetches the trip and posts the
 * notification. New tokens go to the same Airship helper as in the instance-id service.
 */
package com.syralor.handset.notification.push.firebase

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.syralor.handset.notification.push.firebase.booking.UpdateTripNotificationService
import com.urbanairship.push.fcm.AirshipFirebaseInstanceIdService
import com.urbanairship.push.fcm.AirshipFirebaseMessagingService
import unnamed.AnalyticsConstants
import unnamed.AppComponent
import unnamed.NotificationChannels
import unnamed.NotificationData
import unnamed.NotificationHelper

class RCFirebaseMessagingService : FirebaseMessagingService() {

    enum class NotificationType {
        BookingUpdate,
        Other
    }

    private fun areNotificationsEnabled(): Boolean {
        // A null stored value counts as disabled, so every incoming message is then dropped.
        val callCentreInfo = AppComponent.get(applicationContext).helloModule().helloStore.get()
        return callCentreInfo != null && callCentreInfo.isPushNotificationsEnabled
    }

    /**
     * Builds notification by specific type
     */
    private fun buildNotificationByType(message: RemoteMessage) {
        try {
            // Data without the key falls back to a plain notification, but a key mapped to a null
            // value drops the message with nothing shown.
            if (message.data.containsKey(NOTIFICATION_TYPE_KEY)) {
                val notificationTypeRaw = message.data[NOTIFICATION_TYPE_KEY]
                if (notificationTypeRaw != null) {
                    // valueOf is case-sensitive and throws IllegalArgumentException for any other
                    // string, for example "bookingUpdate"; the catch below swallows it, so no
                    // notification appears.
                    val notificationType = NotificationType.valueOf(notificationTypeRaw)
                    when (notificationType) {
                        RCFirebaseMessagingService.NotificationType.BookingUpdate -> {
                            val data = message.data
                            // Only the bookingReference entry of the data is carried into the work
                            // intent; see packIntent.
                            UpdateTripNotificationService.enqueueWork(
                                this,
                                UpdateTripNotificationService.packIntent(this, data)
                            )
                        }
                        RCFirebaseMessagingService.NotificationType.Other -> {
                            buildSimpleNotification(message)

                            if (AnalyticsConstants.DEV_LOGGING) {
                            }
                        }
                    }
                }
            } else {
                buildSimpleNotification(message)
            }
        } catch (e: IllegalArgumentException) {

            if (AnalyticsConstants.DEV_LOGGING) {
            }
        }
    }

    private fun buildSimpleNotification(message: RemoteMessage) {
        val builder = NotificationData.Builder()

        // Body and title are each optional, and a missing one is simply not set on the builder, so
        // a message without a notification payload still produces a notification.
        val notification = message.notification
        if (notification!=null){
            notification.body?.let { builder.setText(it) }
        }
        val notification1 = message.notification
        if (notification1!=null){
            notification1.title?.let { builder.setTitle(it) }
        }
        NotificationHelper.buildNotification(
            this,
            builder.build(),
            NotificationChannels.getMainNotificationChannel(this)
        )
    }

    /**
     * Checks that the notification carries non-empty data
     */
    private fun doesNotificationContainTypeData(message: RemoteMessage): Boolean {
        val newData = message.data
        // An empty data map means the message is untyped and skips the type dispatch.
        return !newData.isNullOrEmpty()
    }

    private fun syncWithUrbanAirship(message: RemoteMessage) {
        // Pass the message to Urban Airship
        AirshipFirebaseMessagingService.a(this, message)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        if (areNotificationsEnabled() && message != null) {
            val data = message.data
            if (data != null) {
                // Checked first, so Airship messages never reach the type dispatch, even if they
                // also carry notificationType.
                if (data.containsKey("com.urbanairship.push.ALERT")) {
                    syncWithUrbanAirship(message)
                } else if (doesNotificationContainTypeData(message)) {
                    buildNotificationByType(message)
                } else {
                    buildSimpleNotification(message)
                }
            }
        }
    }

    /**
     * FCM hands a new token to this service (FirebaseMessagingService's NEW_TOKEN), no longer to
     * RCFirebaseInstanceIdService: synchronize it with Airship the same way.
     */
    override fun onNewToken(token: String) {
        AirshipFirebaseInstanceIdService.a(applicationContext)
    }

    companion object {

        /**
         * Data key whose value must exactly match the name of a NotificationType constant.
         */
        const val NOTIFICATION_TYPE_KEY = "notificationType"
    }
}
