/*
 * Shows each item's description in a row; replacing items redraws nothing until refresh reports a
 * full data-set change.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The address suggestions as a list of one-line rows; a tapped row's place id goes to the listener. */
class SuggestionAdapter(private val listener: SelectionListener) : RecyclerView.Adapter<SuggestionAdapter.Row>() {

    var items: List<ExtraInfoItem> = emptyList()

    class Row(val text: TextView) : RecyclerView.ViewHolder(text)

    fun refresh() = notifyDataSetChanged()

    /**
     * The platform one-line layout's root is a TextView, so the cast holds; attachToRoot false
     * lets RecyclerView add the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Row(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView)

    override fun onBindViewHolder(holder: Row, position: Int) {
        val item = items[position]
        holder.text.text = item.description
        // The listener is set on every bind, so a recycled row reports its current item's place
        // id.
        holder.text.setOnClickListener { listener.onMessage(item.placeId) }
    }

    override fun getItemCount() = items.size
}
