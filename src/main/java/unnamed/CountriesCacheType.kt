package unnamed

/** The cached country lists: countries of residence and pick-up countries. */
enum class CountriesCacheType { COR_COUNTRIES, PICKUP_COUNTRIES }
