package unnamed

import com.syralor.handset.model.response.gson.VehiclePromotion

/** Picks the promotion a result row shows: the first by order that has an after-promotion price. */
class PromotionMatcher {
    fun match(promotions: List<VehiclePromotion>?): VehiclePromotion? =
        promotions?.filter { it.afterPromotionPrice != null }?.minByOrNull { it.order }
}
