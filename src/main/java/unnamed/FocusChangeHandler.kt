/*
 * Reacts to focus changes on a view by dispatching on kind to the object held as domain. Kind 0
 * reapplies the search bar's current query on every change, whether focus is gained or lost. Kind
 * 1 records the focus state on a dropdown and refreshes it. Any other kind treats domain as a
 * fragment and shows the soft keyboard on focus or hides it on blur.
 */
package unnamed

import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.Fragment

class FocusChangeHandler(val kind: Int, val domain: Any) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        when (kind) {
            0 -> (domain as SearchBar).applyQuery((domain as SearchBar).currentQuery())
            1 -> {
                (domain as Dropdown).focused = hasFocus
                (domain as Dropdown).refresh()
                // Losing focus also closes the dropdown and clears its suppressed flag.
                if (!hasFocus) {
                    (domain as Dropdown).setOpen(false)
                    (domain as Dropdown).suppressed = false
                }
            }
            else -> {
                val fragment: Fragment = domain as SearchFragment
                if (hasFocus) {
                    val activity = fragment.requireActivity()
                    val focusView = fragment.requireView()
                    // Any exception while showing the keyboard is caught here.
                    try {
                        val systemService = activity.getSystemService("input_method")
                        (systemService as InputMethodManager).showSoftInput(focusView, 0)
                    } catch (e: Exception) {
                        e.toString()
                    }
                } else {
                    KeyboardUtils.hideKeyboard(fragment.requireActivity())
                }
            }
        }
    }
}
