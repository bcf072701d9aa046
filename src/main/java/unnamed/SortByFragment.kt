package unnamed

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment

/** The sort screen: one choice per order, the current one checked; a pick goes to the listener and closes. */
class SortByFragment : Fragment() {
    var listener: SortSelectionListener? = null

    /** The orders the search request takes (its "order" field). */
    enum class SortType(val value: String?) {
        RECOMMENDED("recommended"), PRICE("price"), RATING("rating")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val current = arguments?.getSerializable("arg.sortType") as? SortType
        val labels = DefaultTextProvider(context)
        // Shown over the results (in their container), so it has a background of its own.
        val group = RadioGroup(context).apply { setBackgroundColor(Color.WHITE) }
        SortType.values().forEach { type ->
            group.addView(RadioButton(context).apply {
                text = labels.getSortLabel(type)
                isChecked = type == current
                setOnClickListener {
                    listener?.setSortType(type)
                    parentFragmentManager.popBackStack()
                }
            })
        }
        return group
    }
}
