package unnamed

import com.syralor.handset.model.response.Promotion

/** The promotions the promotions step offers. */
data class PromotionsState(val promotions: List<Promotion>)
