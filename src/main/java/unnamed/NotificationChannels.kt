/*
 * Holds one channel id and makes sure that channel exists before its id is handed to a
 * notification builder.
 */
package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import com.syralor.handset.R

/**
 * The app's notification channels.
 */
object NotificationChannels {
    private const val MAIN_CHANNEL_ID = "main"

    /** The id of the main channel, created on first use. */
    @JvmStatic
    fun getMainNotificationChannel(context: Context): String {
        val manager = context.getSystemService(NotificationManager::class.java)
        // The channel is created only when the system has none with this id, so repeated calls
        // leave the existing channel as it is.
        if (manager.getNotificationChannel(MAIN_CHANNEL_ID) == null) {
            manager.createNotificationChannel(NotificationChannel(MAIN_CHANNEL_ID,
                context.getString(R.string.notification_channel_main), NotificationManager.IMPORTANCE_DEFAULT))
        }
        return MAIN_CHANNEL_ID
    }
}
