package unnamed

/** A view that shows a price note on the search form (TwentyFourHourPricingView); it declares no members. */
interface PricingView
