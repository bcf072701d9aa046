package unnamed

import com.syralor.handset.model.response.Promotion

/** Told when a promotion row is tapped. */
interface PromotionListener {
    fun onPromotionSelected(promotion: Promotion)
}
