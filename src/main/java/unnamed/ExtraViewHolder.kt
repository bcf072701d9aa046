package unnamed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syralor.handset.R

/** One row of AmendExtrasAdapter (layout item_extra): the extra's name, its price and the divider below. */
class ExtraViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val nameText: TextView = view.findViewById(R.id.extra_name)
    val priceText: TextView = view.findViewById(R.id.extra_price)
    val divider: View = view.findViewById(R.id.extra_divider)
}
