package unnamed

/**
 * The groups of the search results filter, also passed between screens (serializable).
 */
enum class FilterCategory {
    CAR_TYPE, CAR_SPECIFICATION, PAYMENT_CARDS, SUPPLIER, SUPPLIER_RATING, SUPPLIER_LOCATION, FUEL_TYPE, BAGS, SEATS
}

/** The filter manager's name for the same groups. */
typealias VehicleSearchFilterCategory = FilterCategory
