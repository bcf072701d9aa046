/*
 * Inflates the confirmation layout, writes the cancelled message with the booking reference in
 * brackets, and lets its button finish the host activity.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.syralor.handset.R

/**
 * The last cancel step: the booking (args.booking_ref) is cancelled. Done closes the screen with
 * RESULT_OK, which closes the steps before it too.
 */
class CancelConfirmationFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_cancel_confirmation, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The string template turns a missing argument into the text null, so without
        // args.booking_ref the line reads "… (null)".
        view.findViewById<TextView>(R.id.tvCancelConfirmation).text =
                getString(R.string.androidp_preload_booking_cancelled) + " (" + arguments?.getString("args.booking_ref") + ")"
        view.findViewById<Button>(R.id.btnCancelConfirmationDone).setOnClickListener {
            // The result is set before finish so that the activity that started this one receives
            // RESULT_OK when it closes.
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().finish()
        }
    }
}
