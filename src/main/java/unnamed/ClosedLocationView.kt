/*
 * Screen contract that the closed-location presenter drives: it toggles a validation error, fills
 * the counter-closed text and the opening-time rows, and can move on to the results.
 */
package unnamed

import com.syralor.handset.search.closedLocation.model.ClosedLocationData
import com.syralor.handset.search.closedLocation.model.ClosedLocationValidationData
import com.syralor.handset.search.closedLocation.model.OpeningTimeData

/** The closed-location screen as its presenter drives it. */
interface ClosedLocationView {
    fun hideValidationError()

    fun showValidationError(versionInfo: ClosedLocationValidationData)

    fun navigateToResults()

    fun showCounterClosedText(session: ClosedLocationData)

    fun showOpeningTimes(openingTimeRows: ArrayList<OpeningTimeData>)
}
