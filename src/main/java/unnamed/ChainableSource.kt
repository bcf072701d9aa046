package unnamed

import androidx.fragment.app.FragmentActivity

/**
 * A view that a presenter drives: a fragment, with the activity that shows it and whether that
 * host can open another step now.
 */
interface ChainableSource {
    fun requireActivity(): FragmentActivity
    fun isNavigationAllowed(): Boolean
}
