/*
 * A dev dialog that builds an ABExperiment from the typed name and the variant switch, then stores
 * it through SelectionHelper with the method for its variant. The host is the listener only if it
 * implements ExperimentListener. Each press of the add button sends onDialogClosed and dismisses
 * the dialog, whether or not anything was added.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import com.syralor.handset.R
import com.syralor.handset.model.response.ABExperiment
import org.joda.time.DateTime

/**
 * Adds an experiment by name (dev): the switch picks variant B, else A; the experiment is stored
 * as ACTIVE and seen now, and the screen that opened the dialog is told when it closes.
 */
class AddExperimentDialog : DialogFragment() {

    var listener: ExperimentListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // context is the host. If it does not implement ExperimentListener, the listener stays
        // null and closing notifies no one.
        listener = context as? ExperimentListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_add_experiment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.add_experiment_button).setOnClickListener {
            // The name is looked up through ViewFinder on the fragment, not on the clicked view. A
            // name of only spaces passes the check below.
            val text = (ViewFinder.findView(this, R.id.experiment_name_input) as EditText).text
            // An empty name stores nothing and shows no toast, but the listener is still told and
            // the dialog still dismissed.
            if (text.toString().isNotEmpty()) {
                val selectionHelper = SelectionHelper(requireContext())
                val value = if ((ViewFinder.findView(this, R.id.experiment_variant_switch) as SwitchCompat).isChecked)
                    ABExperiment.Variant.B else ABExperiment.Variant.A
                // Given id 0 and the current time in milliseconds from DateTime().
                val experiment = ABExperiment(0, text.toString(), value, ABExperiment.Status.ACTIVE, true,
                    DateTime().millis, false)
                when (value) {
                    ABExperiment.Variant.A -> selectionHelper.addVariantA(experiment)
                    ABExperiment.Variant.B -> selectionHelper.addVariantB(experiment)
                }
                Toast.makeText(requireContext(), "Experiment added", Toast.LENGTH_LONG).show()
            }
            // This runs after the store, so a listener that reloads the list sees the new
            // experiment.
            listener?.onDialogClosed()
            dismiss()
        }
    }
}
