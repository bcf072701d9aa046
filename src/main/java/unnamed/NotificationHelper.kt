/*
 * Both public methods build an open intent and hand it to post. post sets the icon, title and
 * text, makes the notification cancel on tap, and posts it under an id that is also the
 * PendingIntent's request code.
 */
package unnamed

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.gson.Gson
import com.syralor.handset.R
import com.syralor.handset.model.response.Trip
import com.syralor.handset.trips.BookingDetailsActivity

/**
 * Posts the app's own notifications: plain pushes, which open the app, and trip updates, which
 * open the trip's details.
 */
object NotificationHelper {

    @JvmStatic
    fun buildNotification(context: Context, data: NotificationData, channelId: String) {
        val open = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: Intent()
        // The id is the clock's milliseconds cut to the low 31 bits, so it is never negative and
        // each plain post normally gets a new id, which leaves earlier notifications on screen.
        post(context, channelId, (System.currentTimeMillis() and 0x7fffffff).toInt(),
            data.title ?: context.getString(R.string.app_name), data.text, open)
    }

    /** One notification per booking: a later update of the same booking replaces it. */
    @JvmStatic
    fun buildTripUpdateNotification(context: Context, trip: Trip) {
        val reference = trip.booking.reference
        val open = BookingDetailsActivity.createTripDetailsIntent(context, Gson().toJson(trip), false)
            .putExtra("extra.from_notification", true)
        // The booking reference's hash is both the notification id and the request code, so with
        // FLAG_UPDATE_CURRENT a later update also replaces the trip JSON in the existing intent.
        post(context, NotificationChannels.getMainNotificationChannel(context), reference.hashCode(),
            context.getString(R.string.notification_trip_update_title),
            context.getString(R.string.notification_trip_update_text, reference, trip.booking.pickUpLoc.city), open)
    }

    private fun post(context: Context, channelId: String, id: Int, title: String, text: String?, open: Intent) {
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.notification_icon)
            .setContentTitle(title)
            .setContentText(text)
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(context, id, open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
            .build()
        NotificationManagerCompat.from(context).notify(id, notification)
    }
}
