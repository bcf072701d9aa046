/*
 * Maps each promotions-step analytics call onto one tracker event, always in category Promotions
 * with label SelectPromotion; only the action and the value differ.
 */
package unnamed

/** Sends the promotions step's events through the app's tracker. */
class PromotionRepository(private val tracker: AnalyticsLogger) : PromotionAnalytics {

    /**
     * The ids go out as one comma-joined value, and null ids print as "null": [a, null] becomes
     * "a,null", and an empty list sends an empty string.
     */
    override fun onPromotionsShown(promotionIds: List<String?>) =
        tracker.trackEvent("Promotions", "Shown", "SelectPromotion", promotionIds.joinToString(","))

    override fun onPromotionSelected(promotionId: String?) =
        tracker.trackEvent("Promotions", "Selected", "SelectPromotion", promotionId)

    /**
     * Removal carries no value, so null is passed.
     */
    override fun onPromotionRemoved() =
        tracker.trackEvent("Promotions", "Removed", "SelectPromotion", null)
}
