/*
 * Reads upcoming trips from a content provider and turns each row into a trip summary. The query
 * keeps rows whose drop-off time is at or after the time argument and that are neither quotes nor
 * cancelled, ordered by pickup time. Rows are pulled through a lazy sequence over the cursor and
 * collected into a list. The cursor is closed in a finally block whether mapping succeeds or
 * throws.
 */
package unnamed

import android.content.Context
import com.syralor.handset.model.response.TripSummary
import com.syralor.handset.provider.TripContract
import org.joda.time.format.DateTimeFormatterBuilder

class TripSummaryRepository(private val context: Context) : TripsProvider {

    override fun getTrips(): List<TripSummary> {
            val cursor = context.contentResolver.query(
                TripContract.upcomingTripsUri,
                TripContract.projection,
                "dropoff_time is not null AND dropoff_time >= ? AND is_quote == 0 AND is_cancelled == 0",
                TripContract.timeArgs,
                "pickup_time ASC"
            )

            val trips = try {
                // The generator returns the same cursor on each step after advancing it, so map
                // must read each row before the next step moves on. toList consumes the sequence
                // in order, which keeps this true. A null cursor gives an empty list.
                generateSequence {
                if (cursor != null && cursor.moveToNext()) {
                    cursor
                } else {
                    null
                }
            }.map { cursor ->
                val isConfirmed = TripStatusMapper.Status.values()[cursor.getInt(cursor.getColumnIndex("status_lbl_id"))] == TripStatusMapper.Status.CONFIRMED
                val pickupTime = cursor.getLong(cursor.getColumnIndex("pickup_time"))
                val dropoffTime = cursor.getLong(cursor.getColumnIndex("dropoff_time"))
                // Both times are epoch milliseconds, printed as day and short month and joined by
                // " - " into one range string.
                val formatter = DateTimeFormatterBuilder().appendPattern("dd MMM").toFormatter()
                val dateRange = formatter.print(pickupTime) + " - " + formatter.print(dropoffTime)
                TripSummary(
                    cursor.getString(cursor.getColumnIndex("booking_ref")),
                    cursor.getString(cursor.getColumnIndex("email")),
                    dateRange,
                    cursor.getString(cursor.getColumnIndex("pickup_location_name")),
                    cursor.getString(cursor.getColumnIndex("location_image_url")),
                    isConfirmed)
            }.toList()
            } finally {
                // Runs even when reading a row throws, so an open cursor is released.
                cursor?.close()
            }
            return trips
        }
}
