/*
 * Lets ViewModelProvider build the web results view model, whose constructor needs arguments the
 * provider cannot supply; the held inputs are passed straight through.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syralor.components.searchresultsurl.SearchResultsViewModel
import com.syralor.components.searchresultsurl.data.SearchUrlInput

/** Makes the web results flow's view model from what SearchResultsFlow gathers. */
internal class SearchResultsViewModelFactory(
    private val searchInput: SearchUrlInput,
    private val sessionStore: SessionStore,
    private val resultsStore: BookingDetailsRepository,
    private val searchResultsRepository: SearchUrlService,
    private val analyticsHelper: ResultsStore,
    private val appConfig: TextActions,
    private val shouldShowNewTripList: Boolean
) : ViewModelProvider.Factory {
    /**
     * Every requested class gets a SearchResultsViewModel, so the unchecked cast holds only when
     * that class is asked for; the argument order follows the view model's constructor, and
     * analyticsHelper fills two consecutive parameters.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = SearchResultsViewModel(
        searchInput, searchResultsRepository, resultsStore, appConfig, sessionStore,
        analyticsHelper, analyticsHelper, shouldShowNewTripList
    ) as T
}
