/*
 * Lists a stage's result-item steps in a RecyclerView, one row per step in list order, each
 * showing its name and a done or to-do label chosen from its status.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syralor.handset.R

/** A stage's steps: each one's name and whether it is done. */
class StepsAdapter(private val steps: List<ResultItemVariant>) : RecyclerView.Adapter<StepsAdapter.StepHolder>() {

    /**
     * Looks up its two text views once when the row is created, so binding only has to set their
     * text.
     */
    class StepHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.textViewStepName)
        val status: TextView = view.findViewById(R.id.textViewStepStatus)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StepHolder =
        StepHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_pre_registration_step, parent, false))

    override fun onBindViewHolder(holder: StepHolder, position: Int) {
        val step = steps[position]
        holder.name.text = step.name
        // Only COMPLETE shows done; INCOMPLETE shows to do.
        holder.status.setText(if (step.target == StageStatus.COMPLETE) R.string.prereg_step_done else R.string.prereg_step_to_do)
    }

    override fun getItemCount(): Int = steps.size
}
