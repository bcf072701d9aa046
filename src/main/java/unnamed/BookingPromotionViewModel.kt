/*
 * Holds the promotion list for a booking screen and applies the user's choice to the current
 * booking. Construction reports the shown promotion ids and publishes the list to state; onEvent
 * sets or clears the booking's promotion, recomputes its total in displayCurrency, then disposes
 * the navigator.
 */
package unnamed

import com.syralor.handset.model.response.Currency
import com.syralor.handset.model.response.Promotion

class BookingPromotionViewModel(
    val navigator: Disposable3,
    val analytics: PromotionAnalytics,
    val repository: AnalyticsTracker,
    val displayCurrency: Currency,
    promotions: List<Promotion>
) :
    BaseViewModel() {

    val state = LiveValue<PromotionsState>()

    init {

        // An empty list publishes state without reporting any shown promotions.
        if (promotions.isNotEmpty())
            analytics.onPromotionsShown(promotions.map { it.promotionId })

        state.update(PromotionsState(promotions))
    }

    fun onEvent(event: PromotionEvent) {
        when (event) {
            is PromotionEvent.Selected -> {
                val promotion = event.promotion
                analytics.onPromotionSelected(promotion.promotionId)
                // With no current session or booking the booking is left untouched, but analytics
                // and disposal still run.
                repository.bookingSession.current()?.booking?.let {
                    it.promotion = promotion
                    it.addTotalPrice(displayCurrency)
                }
                navigator.dispose()
            }
            PromotionEvent.Removed -> {
                analytics.onPromotionRemoved()
                repository.bookingSession.current()?.booking?.let {
                    it.promotion = null
                    it.addTotalPrice(displayCurrency)
                }
                navigator.dispose()
            }
        }

    }
}
