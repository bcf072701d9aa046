package unnamed

/**
 * A tap on a search form field, reported to the search form's view model.
 */
class SearchFieldTap(val field: Field) {
    enum class Field {
        LOCATION_PICKUP, LOCATION_DROP_OFF, ONEWAY_RETURN, DRIVER_AGE
    }
}
