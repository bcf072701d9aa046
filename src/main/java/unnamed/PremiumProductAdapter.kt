/*
 * RecyclerView adapter over a given list of premium info items. Each row holder looks up its title
 * and body views once, and binding copies the item's title and body into them.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syralor.handset.R
import com.syralor.handset.trips.essential_information.model.PremiumProductEssentialInfoItem

/**
 * One row a premium essential information item: its title over its body.
 */
class PremiumProductAdapter(private val items: List<PremiumProductEssentialInfoItem>) : RecyclerView.Adapter<PremiumProductAdapter.Row>() {

    /**
     * Looking both views up here spares a findViewById on every bind.
     */
    class Row(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.premium_info_title)
        val body: TextView = view.findViewById(R.id.premium_info_body)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row =
        Row(LayoutInflater.from(parent.context).inflate(R.layout.item_premium_essential_info, parent, false))

    override fun onBindViewHolder(holder: Row, position: Int) {
        holder.title.text = items[position].title
        holder.body.text = items[position].body
    }

    /**
     * The list is read as given, so the row count is its current size.
     */
    override fun getItemCount(): Int = items.size
}
