package unnamed

import androidx.appcompat.widget.SearchView
import com.syralor.handset.abtests.ui.ABExperimentsListActivity

/** The experiments list's search: the rows whose name holds the text typed (any case). */
class ExperimentQueryListener(private val activity: ABExperimentsListActivity) : SearchView.OnQueryTextListener {

    override fun onQueryTextSubmit(query: String?): Boolean = false

    override fun onQueryTextChange(newText: String?): Boolean {
        activity.experimentSnapshot = activity.experiments?.filter { it.name.contains(newText ?: "", true) }
        activity.adapter?.run {
            items = ABExperimentsListActivity.wrapExperiments(activity.experimentSnapshot)
            notifyDataSetChanged()
        }
        return true
    }
}
