package unnamed

import com.syralor.handset.model.other.Search
import com.syralor.handset.model.response.Supplier

import java.util.ArrayList

/**
 * Titles, dates and locations arrive already formatted as strings, so formatting stays with the
 * caller.
 */
interface SearchResultsView2 : Marker2 {

    fun showSuppliers(suppliers: List<Supplier>)

    fun showLoading()

    fun showTitle(title: CharSequence)

    /**
     * The callbacks are passed with each call rather than registered once.
     */
    fun showFilters(isFilterEnabled: Boolean, isFilterApplied: Boolean,
                    supplierListCallbacks: ListCallbacks)

    fun showMessage(message: String)

    fun showResults(allResults: ArrayList<*>)

    fun hideLoading()

    fun showEmpty()

    fun hideEmpty()

    fun showRetry()

    fun hideRetry()

    fun showSort()

    fun hideSort()

    fun showDialog()

    fun hideDialog()

    fun showError(message: String)

    fun showSearch(search: Search)

    fun showSubtitle(subtitle: CharSequence)

    fun clearResults()

    fun updateSuppliers(suppliers: List<Supplier>)

    fun showDates(startDate: String, endDate: String)

    fun showProgress()

    fun hideProgress()

    fun showOffline()

    fun hideOffline()

    fun showLocations(startLocation: String, endLocation: String)

    fun refresh()

    fun setEnabled(enabled: Boolean)

    fun scrollToTop()

    fun appendResults(suppliers: ArrayList<*>)
}
