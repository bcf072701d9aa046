package unnamed

import com.syralor.components.searchresultsurl.SearchResultsFlow

/** The web results flow's exits to the home screen (ChangedFlagsKt implements it). */
interface SearchResultsHandler {
    fun openHome(host: SearchResultsFlow)

    fun openDashboard(host: SearchResultsFlow)
}
