/*
 * RecyclerView adapter over a list of combined extras. Each row is inflated from
 * base_booking_row_extras and bound to the item's name and price.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syralor.handset.R
import com.syralor.handset.trips.priceBreakdownSummary.model.PriceBreakdownCombinedExtras

/** The rows of a price breakdown: each line's name (with its count above one) and price. */
class PriceBreakdownItemsAdapter(val items: ArrayList<PriceBreakdownCombinedExtras>, val context: Context) :
        RecyclerView.Adapter<TextViewHolder>() {

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            TextViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.base_booking_row_extras, parent, false))

    override fun onBindViewHolder(holder: TextViewHolder, position: Int) {
        val item = items[position]
        // A quantity of 3 gives "Name x3". A quantity of 1, 0 or a negative one shows the name
        // alone.
        holder.labelText.text = if (item.quantity > 1) item.name + " x" + item.quantity else item.name
        holder.valueText.text = item.price
    }
}
