/*
 * Binds A/B experiment entries to switch rows in a RecyclerView and keeps each entry's on/off flag
 * in the list. Each bound holder gets this adapter as its CheckableItemListener and a new
 * checked-change listener built from the helper and that experiment. setItemChecked writes a
 * toggled state back into the list.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syralor.handset.R

/**
 * Creates necessary ViewHolders for displaying each info with its toggleAB and fills listener
 * for the check-box.
 */
class ExperimentListAdapter(items: ArrayList<ABExperimentAdapterDataModel>?, val helper: SelectionHelper) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), CheckableItemListener {

    /**
     * A null list shows no rows, and binding skips null entries.
     */
    var items: List<ABExperimentAdapterDataModel>? = items

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.view_time_experiment_item_layout, parent, false)
        return ExperimentViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val viewHolderCasted = viewHolder as ExperimentViewHolder
        items?.get(position)?.let {
            // The holder stores its own adapter position next to the listener set on the following
            // line.
            viewHolderCasted.position = viewHolderCasted.adapterPosition
            viewHolderCasted.checkableItemListener = this
            val experimentSwitch = viewHolderCasted.experimentSwitch
            // Detach the listener so restoring the checked state is not reported as a toggle
            experimentSwitch.setOnCheckedChangeListener(null)
            val experiment = it.experiment
            viewHolderCasted.nameText.text = experiment.name
            experimentSwitch.isChecked = it.experimentOn
            // A new listener is made on each bind, so it carries the experiment of the item now
            // shown.
            experimentSwitch.setOnCheckedChangeListener(ExperimentCheckedChangeListener(helper, experiment, viewHolderCasted))
        }
    }

    override fun getItemCount(): Int {
        // Zero when the list is null.
        return items?.size ?: 0
    }

    override fun setItemChecked(position: Int, isChecked: Boolean) {
        // Changes only the model flag and makes no notify call, so the row is not rebound. A null
        // list or entry is a no-op, while an out-of-range position on a non-null list throws.
        items?.get(position)?.experimentOn = isChecked
    }

}
