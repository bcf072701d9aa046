/*
 * Callback that removes whatever fragment sits in the deactivate-account container of the dialog's
 * child manager, allowing state loss, and then dismisses the dialog.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import com.syralor.datepickernew.R

class DismissFragmentAction(
    private val dialog: DeactivateAccountFragment
) : () -> Unit {

    override fun invoke() {
        val childFragmentManager = dialog.childFragmentManager
        val fragment: Fragment? = childFragmentManager.findFragmentById(R.id.deactivate_account_fragment_host)
        // When the container is empty, no transaction is made and the dialog is only dismissed.
        if (fragment != null) {
            childFragmentManager.commit(allowStateLoss = true) {
                remove(fragment)
            }
        }
        dialog.dismiss()
    }
}
