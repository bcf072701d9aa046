/*
 * Receives Urban Airship SDK callbacks for channel registration and for the notification
 * lifecycle, and writes each event to the developer log through AppUtils. Channel creation and
 * channel updates also send the ACTION_UPDATE_CHANNEL broadcast through LocalBroadcastManager, so
 * listeners in the same process learn that the channel changed. Notification opens also decide
 * whether the launch activity starts.
 */
package com.syralor.handset.notification.push.ua

import android.content.Context
import android.content.Intent
import com.urbanairship.AirshipReceiver
import com.urbanairship.push.PushMessage
import unnamed.AnalyticsConstants
import unnamed.AppUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Holds no state of its own; each override works only from the context and the event data passed
 * in, plus the shared TAG used in log lines.
 */
class UAReceiver : AirshipReceiver() {

    companion object {

        @JvmField
        val TAG = UAReceiver::class.java.simpleName

        /**
         * Action of the local broadcast; the Intent carries no extras, so receivers get only the
         * event and not the channel id.
         */
        const val ACTION_UPDATE_CHANNEL = "ACTION_UPDATE_CHANNEL"
    }

    override fun onChannelCreated(context: Context, channelId: String) {

        AppUtils.log(TAG, "Channel created. Channel Id:" + channelId + ".", AppUtils.DEBUG_LEVEL_INFO, AnalyticsConstants.DEV_LOGGING)

        // The broadcast stays inside this app's process; creation and update send the same action,
        // so listeners cannot tell the two apart.
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(ACTION_UPDATE_CHANNEL))
    }

    override fun onChannelUpdated(context: Context, channelId: String) {

        AppUtils.log(TAG, "Channel updated. Channel Id:" + channelId + ".", AppUtils.DEBUG_LEVEL_INFO, AnalyticsConstants.DEV_LOGGING)

        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(ACTION_UPDATE_CHANNEL))
    }

    /**
     * A failure is only logged at info level and no broadcast is sent, so listeners of
     * ACTION_UPDATE_CHANNEL get no signal.
     */
    override fun onChannelRegistrationFailed(context: Context) {

        AppUtils.log(TAG, "Channel failed to register.", AppUtils.DEBUG_LEVEL_INFO, AnalyticsConstants.DEV_LOGGING)

    }

    /**
     * notificationPosted tells whether the SDK showed a notification for this message; here it is
     * only logged.
     */
    override fun onPushReceived(context: Context, message: PushMessage, notificationPosted: Boolean) {
        AppUtils.log(TAG, "Received push message. Alert: " + message.alert + ". posted notification: " + notificationPosted, AppUtils.DEBUG_LEVEL_INFO, AnalyticsConstants.DEV_LOGGING)
    }

    override fun onNotificationPosted(context: Context, notificationInfo: AirshipReceiver.NotificationInfo) {
        AppUtils.log(TAG, "Notification posted. Alert: " + notificationInfo.message.alert + ". NotificationId: " + notificationInfo.notificationId, AppUtils.DEBUG_LEVEL_INFO, AnalyticsConstants.DEV_LOGGING)
    }

    /**
     * The result is true exactly when message.c() is non-empty, so the launch activity is skipped
     * in that case and started when it is empty.
     */
    override fun onNotificationOpened(context: Context, notificationInfo: AirshipReceiver.NotificationInfo): Boolean {
        AppUtils.log(TAG, "Notification opened. Alert: " + notificationInfo.message.alert + ". NotificationId: " + notificationInfo.notificationId, AppUtils.DEBUG_LEVEL_INFO, AnalyticsConstants.DEV_LOGGING)
        // Return false to let UA launch the launch activity to handle the intent.
        // Return true to not launch the launch activity

        return !notificationInfo.message.c().isEmpty()
    }


    /**
     * A button tap follows the same rule as a plain open, so buttonId has no effect on whether the
     * launch activity starts.
     */
    override fun onNotificationOpened(context: Context, notificationInfo: AirshipReceiver.NotificationInfo, actionButtonInfo: AirshipReceiver.ActionButtonInfo): Boolean {
        AppUtils.log(TAG, "Notification action button opened. Button ID: " + actionButtonInfo.buttonId + ". NotificationId: " + notificationInfo.notificationId, AppUtils.DEBUG_LEVEL_INFO, AnalyticsConstants.DEV_LOGGING)
        // Return false to let UA launch the launch activity to handle the intent for the native action.
        // Return true to not launch the launch activity

        return !notificationInfo.message.c().isEmpty()
    }

    /**
     * A dismissal is only logged; nothing else is recorded or broadcast.
     */
    override fun onNotificationDismissed(context: Context, notificationInfo: AirshipReceiver.NotificationInfo) {
        AppUtils.log(TAG, "Notification dismissed. Alert: " + notificationInfo.message.alert + ". Notification ID: " + notificationInfo.notificationId, AppUtils.DEBUG_LEVEL_INFO, AnalyticsConstants.DEV_LOGGING)
    }
}
