package unnamed

/** The search form's settings, read from its experiments. */
class SearchOptions(val settings: SearchFeatureFlags) {
    /** How a chosen car is priced before its details load (mode 2: with the loyalty price check). */
    val preferences: SearchPreferences get() = SearchPreferences(settings)
}
