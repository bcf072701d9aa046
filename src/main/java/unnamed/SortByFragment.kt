package unnamed

import androidx.fragment.app.Fragment

/** The sort screen: it hands the order picked to its listener. */
class SortByFragment : Fragment() {
    var listener: SortSelectionListener? = null

    /** The orders the search request takes (its "order" field). */
    enum class SortType(val value: String?) {
        RECOMMENDED("recommended"), PRICE("price"), RATING("rating")
    }
}
