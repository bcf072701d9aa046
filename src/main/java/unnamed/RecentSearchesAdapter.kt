/*
 * Builds each card as a bare TextView in code and fills it with one recent search: its location
 * text, then its dates on a second line. The click listener captures the bound item, so a tap
 * reports that search rather than a position.
 */
package unnamed

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The slider's cards: a search's place and its dates; a tap goes to the listener. */
class RecentSearchesAdapter(
    private val items: MutableList<RecentSearchItem>,
    private val listener: RecentSearchClickListener
) : RecyclerView.Adapter<RecentSearchesAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val text = TextView(parent.context)
        /**
         * 8 dp in pixels: a density of 2.5 gives 20 px on each side.
         */
        val padding = (8 * parent.resources.displayMetrics.density).toInt()
        text.setPadding(padding, padding, padding, padding)
        return Holder(text)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.text.text = "${item.locationText}\n${item.searchDates}"
        holder.text.setOnClickListener { listener.onRecentSearchClicked(item) }
    }

    override fun getItemCount(): Int = items.size
}
