package unnamed

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import com.syralor.datepickernew.R

/**
 * The filters screen: one box per option of the results it filters, checked as the results are;
 * applying hands the options to the host screen (FilterActions) and closes.
 */
class FiltersFragment : Fragment() {
    val selection = FilterSelection()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val boxes = selection.filters.map { option ->
            CheckBox(context).apply {
                text = option.name
                isChecked = option.checked
                list.addView(this)
            }
        }
        list.addView(Button(context).apply {
            id = R.id.buttonApplyFilters
            setText(R.string.results_filters_apply)
            setOnClickListener {
                selection.filters = selection.filters.mapIndexed { i, option -> option.copy(checked = boxes[i].isChecked) }
                (activity as? FilterActions)?.applyFilter(selection)
                parentFragmentManager.popBackStack()
            }
        })
        // Shown over the results (in their container), so it has a background of its own.
        return ScrollView(context).apply { setBackgroundColor(Color.WHITE); addView(list) }
    }
}
