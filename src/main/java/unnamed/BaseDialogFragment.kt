package unnamed

import androidx.fragment.app.DialogFragment

/**
 * Base of the app's dialog fragments.
 */
open class BaseDialogFragment : DialogFragment() {
    /** The close button's tap (bound by the dialogs' view bindings): closes the dialog. */
    open fun handleOnCloseDialogBtn() {
        dismissAllowingStateLoss()
    }
}
