package unnamed

/**
 * How a chosen car is priced before its details load: mode 2 sends the loyalty price check
 * (points and discounts for this car) first, while its experiment is on; mode 0 does not.
 */
class SearchPreferences(private val settings: SearchFeatureFlags) {
    fun getMode(): Int = if (settings.isLoyaltyPriceCheckEnabled) 2 else 0
}
