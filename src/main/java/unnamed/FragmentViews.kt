package unnamed

import android.view.View
import androidx.fragment.app.Fragment

/** A view of a fragment's layout, by id. */
object FragmentViews {
    @JvmStatic
    fun findView(fragment: Fragment, id: Int): View = fragment.requireView().findViewById(id)
}
