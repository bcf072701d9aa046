package unnamed

import com.syralor.handset.model.response.Promotion

/** What the user does on the promotions step: take a promotion, or go on without one. */
sealed class PromotionEvent {
    class Selected(val promotion: Promotion) : PromotionEvent()

    object Removed : PromotionEvent()
}
