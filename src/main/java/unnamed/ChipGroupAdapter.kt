package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip

/**
 * The car-type chips of the results header: one chip per group, showing its label, checked while
 * its car type filters the results; a tap checks or unchecks that filter.
 */
class ChipGroupAdapter(
    private val header: View,
    private val callbacks: ListCallbacks,
    private val groups: List<ResultGroup>,
    private val items: ArrayList<SearchResultItem>
) : RecyclerView.Adapter<ChipGroupAdapter.ChipViewHolder>() {

    class ChipViewHolder(val chip: Chip) : RecyclerView.ViewHolder(chip)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChipViewHolder {
        return ChipViewHolder(Chip(parent.context).apply { isCheckable = true })
    }

    override fun onBindViewHolder(holder: ChipViewHolder, position: Int) {
        val group = groups[position]
        holder.chip.text = group.label
        holder.chip.isChecked = callbacks.filters.currentFilters()
            .any { it.category == VehicleSearchFilterCategory.CAR_TYPE && it.name == group.name && it.checked }
        holder.chip.setOnClickListener {
            callbacks.filters.showItems(listOf(FilterOption(VehicleSearchFilterCategory.CAR_TYPE, group.name, holder.chip.isChecked)), true)
        }
    }

    override fun getItemCount(): Int = groups.size
}
