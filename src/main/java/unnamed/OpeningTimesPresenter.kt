package unnamed

import com.syralor.handset.model.response.OpeningTime

/**
 * Holds one location's opening times for the cell it is attached to; the cell groups and shows
 * them. isResetRequired makes the variant-B cell drop its margins and bottom divider.
 */
class OpeningTimesPresenter(seed: Int) : BasePresenter<OpeningTimesView>(seed) {
    @JvmField
    var openingTimes: List<@JvmSuppressWildcards OpeningTime>? = null

    @JvmField
    var formatter: OpeningTimesFormatter? = null

    @JvmField
    var isResetRequired: Boolean = false
}
