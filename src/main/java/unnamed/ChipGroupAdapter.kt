package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The car-type chips of the results header: one chip per group, showing its label. */
class ChipGroupAdapter(
    private val header: View,
    private val callbacks: ListCallbacks,
    private val groups: List<ResultGroup>,
    private val items: ArrayList<SearchResultItem>
) : RecyclerView.Adapter<ChipGroupAdapter.ChipViewHolder>() {

    class ChipViewHolder(val chip: TextView) : RecyclerView.ViewHolder(chip)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChipViewHolder {
        val chip = TextView(parent.context)
        val padding = (8 * parent.resources.displayMetrics.density).toInt()
        chip.setPadding(padding, padding, padding, padding)
        return ChipViewHolder(chip)
    }

    override fun onBindViewHolder(holder: ChipViewHolder, position: Int) {
        holder.chip.text = groups[position].label
    }

    override fun getItemCount(): Int = groups.size
}
