/*
 * Declares what a search results screen exposes: title, subtitle, date and location headers, and
 * supplier and result lists that can be shown, updated, appended, cleared or reset. It also covers
 * loading, progress, footer, bar and error states, as well as navigation back and fragment
 * dismissal.
 */
package unnamed

import com.syralor.handset.model.other.Search
import com.syralor.handset.model.response.Supplier

import java.util.ArrayList

interface SearchResultsScreenView : Marker2 {

    fun showSuppliers(suppliers: List<Supplier>)

    fun showLoadingMore()

    fun showTitle(title: CharSequence)

    fun setUpResultsList(isFilterEnabled: Boolean, isFilterApplied: Boolean,
                    supplierListCallbacks: ListCallbacks)

    fun showBottomBarTitle(message: String)

    fun showResults(allResults: ArrayList<SearchResultItem>)

    fun hideLoading()

    fun hidePagerBar()

    fun hideOverlays()

    fun showLoadingFooter()

    fun hideLocations()

    fun showEndFooter()

    fun hideFooter()

    fun setUpClickListeners()

    fun hideProgressAndBars()

    /**
     * Takes a ready message string rather than an error object.
     */
    fun showError(message: String)

    fun showSearch(search: Search)

    fun showSubtitle(subtitle: CharSequence)

    fun clearResults()

    fun updateSuppliers(suppliers: List<Supplier>)

    fun showSearchMessage(startDate: String, endDate: String)

    fun showProgress()

    fun hideProgress()

    fun onResultsUpdated()

    fun resetResults()

    fun showLocations(startLocation: String, endLocation: String)

    fun refreshAdapter()

    fun finishSearch(withResult: Boolean)

    fun navigateBack()

    fun appendResults(suppliers: ArrayList<SearchResultItem>)

    fun dismissLoadingFragment()

    fun popFragment()

    /**
     * This is the only member that returns a value, the screen's current sort values.
     */
    fun getSortValues(): SortValues
}
