package unnamed

/** The search form's settings, read from its experiments. */
class SearchOptions(val settings: SearchFeatureFlags)
