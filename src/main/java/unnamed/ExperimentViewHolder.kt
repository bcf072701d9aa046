/*
 * Holds one experiment row: it finds the name label and switch once when built, and keeps item,
 * listener and position as mutable fields that start as null, null and 0.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.syralor.handset.R

internal class ExperimentViewHolder(val rowView: View) : RecyclerView.ViewHolder(rowView) {
    var nameText: TextView = itemView.findViewById(R.id.textExperimentName)
    var experimentSwitch: SwitchCompat = itemView.findViewById(R.id.switchExperiment)
    var item: ABExperimentAdapterDataModel? = null
    var checkableItemListener: CheckableItemListener? = null
    @JvmField
    var position = 0
}
