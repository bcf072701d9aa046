package unnamed

/** The promotions step's analytics events. */
interface PromotionAnalytics {
    fun onPromotionsShown(promotionIds: List<String?>)

    fun onPromotionSelected(promotionId: String?)

    fun onPromotionRemoved()
}
