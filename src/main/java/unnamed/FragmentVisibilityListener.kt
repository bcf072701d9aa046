/*
 * Declares one callback for when an object is shown and another for changes to its visibility
 * flag.
 */
package unnamed

import androidx.fragment.app.g

interface FragmentVisibilityListener {
    fun onFragmentShown(fragment: g)
    fun updateFragment(fragment: g, isVisible: Boolean)
}
