package unnamed

/** The billing address search's analytics events. */
class AddressSearchAnalytics(private val tracker: AnalyticsLogger) {

    fun trackClose() = tracker.trackEvent("AddressSearch", "Close", "Click", null)

    fun trackPlaceSelected() = tracker.trackEvent("AddressSearch", "PlaceSelected", "Click", null)
}
