package unnamed

import com.syralor.handset.model.response.AppOpeningTimesRS

/** The closed-location screen's state: the location's opening times and the all-day hours value. */
class ClosedLocationPresenter(seed: Int) : BasePresenter2<ClosedLocationView>(seed) {
    @JvmField
    var openingTimes: AppOpeningTimesRS? = null

    @JvmField
    var payload: PayloadHolder? = null
}
