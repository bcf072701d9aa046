package unnamed

import com.syralor.handset.model.other.Search
import com.syralor.handset.model.response.Place
import io.reactivex.functions.Consumer

/**
 * Runs a recent search again with its resolved pick-up place, as the form's submit does: the
 * search is saved in the history (it becomes the newest) and as the booking session's search.
 */
class SearchLaunchConsumer(private val search: Search, private val presenter: RecentSearchesPresenter) : Consumer<Place> {
    override fun accept(place: Place) {
        search.pickUpPlace = place
        presenter.launchSearch(search)
    }
}
