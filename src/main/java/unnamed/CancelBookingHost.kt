package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.snackbar.Snackbar

/**
 * The screen that hosts the cancel-booking steps (ConfirmCancellationActivity): it swaps the step
 * fragments and shows their messages. A step opens the next one with openFragment, which replaces
 * the current one; navigation waits while the host's state is saved.
 */
interface CancelBookingHost {

    fun replaceFragment(fragment: Fragment)

    fun openFragment(fragment: Fragment) = replaceFragment(fragment)

    fun canNavigate(): Boolean = !(this as FragmentActivity).supportFragmentManager.isStateSaved

    fun showSnackbar(snackbar: Snackbar) = snackbar.show()
}
