package unnamed

/** The search form's analytics: field taps, its page view and the travel-advice banner. */
interface SearchFormTracker {

    /** A form field as analytics names it (the field's name in lower case, words joined by '-'). */
    enum class Field {
        LOCATION_PICKUP, LOCATION_DROP_OFF, ONEWAY_RETURN, DRIVER_AGE;

        val trackingName: String get() = name.lowercase().replace('_', '-')
    }

    fun logSearchFieldTap(field: Field)

    fun logCoronaBannerClick()

    fun logSearchFormPageView()

    fun logCoronaBannerDisplayed()
}
