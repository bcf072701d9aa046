/*
 * Declares how to show fragments and error dialogs, and how to report back-press and dismiss
 * events.
 */
package unnamed

import androidx.fragment.app.Fragment

interface FragmentNavigator : ChainableSource {
    fun onBackPressedHandled()
    fun onDialogDismissed()
    fun isStateSaved(): Boolean
    fun showFragment(fragment: Fragment)
    fun showDialog(errorInfo: ErrorInfo, tag: String)
}
