package unnamed

import android.widget.CompoundButton
import com.syralor.handset.model.response.ABExperiment

/** A row's switch: on sets variant B, off variant A, and the row's model follows. */
internal class ExperimentCheckedChangeListener(
    private val helper: SelectionHelper,
    private val experiment: ABExperiment,
    private val holder: ExperimentViewHolder
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        holder.checkableItemListener?.setItemChecked(holder.position, isChecked)
        if (isChecked) helper.addVariantB(experiment) else helper.addVariantA(experiment)
    }
}
