/*
 * Reacts to the result of an opening-times lookup for the current search. Back, cancel and error
 * events show the no-results state. A success reads the session's pick-up and drop-off times and
 * either restarts the search or shows the opening times. Any holder type not listed does nothing.
 */
package unnamed

import com.syralor.handset.openingtimes.model.AppLocationOpeningTimesRS

internal class OpeningTimesResultHandler(
    private val presenter: SearchResultsPresenter
) : Function1<SealedHolder<*>, Unit> {

    override operator fun invoke(hb: SealedHolder<*>) {
        when (hb) {
            is BackEvent -> presenter.showNoResults()

            is CancelEvent -> presenter.showNoResults()

            is SuccessResponse<*> -> {
                // The cast throws ClassCastException if the success carries another type.
                val response = hb.data as AppLocationOpeningTimesRS
                val location = presenter.searchState
                val pickUpDate = location.getSessionData().search.pickUpAt
                val dropOffDate = location.getSessionData().search.dropOffAt
                presenter.tracker.run {
                    when {
                        // Checked first, so when isOpenBetween holds the tracking event is sent
                        // before restarting, even if both flags below are also true.
                        isOpenBetween(response, pickUpDate, dropOffDate) -> {
                            showLocationDetails(
                                    "ZeroResults",
                                    "PickupDropffClosedDifferentHours",
                                    "Visible",
                                    "1"
                            )
                            presenter.restartSearch()
                        }

                        // Both requested times are reported open, so the search restarts without
                        // the tracking event.
                        response.openAtRequestedDateTime && response.dropOffAtRequestedDateTime -> {
                            presenter.restartSearch()
                        }

                        else -> {
                            // Reached when either flag is false and isOpenBetween did not hold.
                            showOpeningTimes(response, presenter)
                        }
                    }
                }
            }

            is ErrorResponse -> presenter.showNoResults()
        }
    }
}
