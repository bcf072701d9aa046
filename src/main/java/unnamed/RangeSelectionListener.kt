package unnamed

import org.joda.time.DateTime

/**
 * Told when the pick-up and drop-off times are confirmed.
 */
interface RangeSelectionListener {
    fun onRangeConfirmed(pickupTime: DateTime, dropOffTime: DateTime)
}

/** The time slider sheet's name for the same listener. */
typealias TimesConfirmedObserver = RangeSelectionListener
