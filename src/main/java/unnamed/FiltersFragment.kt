package unnamed

import androidx.fragment.app.Fragment

/** The filters screen: the options of the results it filters, and who applies them. */
class FiltersFragment : Fragment() {
    val selection = FilterSelection()
}
