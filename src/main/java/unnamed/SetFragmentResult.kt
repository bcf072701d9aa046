/*
 * Sends a boolean success flag back to the parent fragment manager, then closes the email form.
 */
package unnamed

import androidx.core.os.bundleOf

class SetFragmentResult(val fragment: EmailFormFragment) : Function1<Boolean, Unit> {

    override operator fun invoke(bool: Boolean) {
        val bundle = bundleOf(
            "successKey" to bool
        )
        fragment.parentFragmentManager.setFragmentResult("requestKey", bundle)
        // The result is set before the pop; with no attached activity nothing is popped.
        fragment.activity?.supportFragmentManager?.popBackStack()
    }
}
