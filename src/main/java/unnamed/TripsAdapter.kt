package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syralor.handset.R
import com.syralor.handset.model.response.TripSummary

/** The trips card's rows: each upcoming trip's place, dates and reference; a tap looks it up. */
class TripsAdapter(var items: MutableList<TripSummary>, private val submitter: BookingLookupSubmitter) :
    RecyclerView.Adapter<TripsAdapter.TripHolder>() {

    class TripHolder(view: View) : RecyclerView.ViewHolder(view) {
        val location: TextView = view.findViewById(R.id.trip_location)
        val dates: TextView = view.findViewById(R.id.trip_dates)
        val reference: TextView = view.findViewById(R.id.trip_reference)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TripHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_my_trip, parent, false))

    override fun onBindViewHolder(holder: TripHolder, position: Int) {
        val trip = items[position]
        holder.location.text = trip.location
        holder.dates.text = trip.dates
        holder.reference.text = trip.bookingReference
        // A tap looks the trip up by its reference and e-mail.
        holder.itemView.setOnClickListener { submitter.submitBookingLookup(trip.bookingReference, trip.email) }
    }

    override fun getItemCount() = items.size
}
