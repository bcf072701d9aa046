/*
 * Keeps the tripJson string beside a mutable Trip field that starts as null.
 */
package unnamed

import com.syralor.handset.model.response.Trip

class TripJsonHolder(
    val tripJson: String
) : BasePresenter2<Any>(1) {

    var trip: Trip? = null

}
