package unnamed;

/**
 * The search form's experiments (ExperimentsProvider: on when fully on, or active in variant B).
 * The location-suggestion experiment turns on both the suggestion picker and the form that fills
 * LocationSuggestions and opens the web results, so the two always agree.
 */
public final class SearchFeatureFlags {
    public static final String LOCATION_SUGGESTION = "locationSuggestion";
    public static final String SEARCH_ROUTING = "searchRouting";
    public static final String BOOKING_REASON = "bookingReason";
    public static final String SEARCH_BUTTON = "searchButton";
    public static final String LOYALTY_PRICE_CHECK = "loyaltyPriceCheck";
    public static final String CREDIT_CARD_FILTER = "creditCardFilterOnSearch";

    private final ExperimentsProvider experiments;

    public SearchFeatureFlags(ExperimentsProvider experiments) {
        this.experiments = experiments;
    }

    /** The suggestions form: LocationSuggestions filled, web results (SearchResultsFlow). */
    public boolean isEnabled() {
        return isLocationSuggestionEnabled();
    }

    /** Which of the two search buttons the form shows. */
    public boolean isAvailable() {
        return experiments.isEnabled(SEARCH_BUTTON);
    }

    public boolean isLocationSuggestionEnabled() {
        return experiments.isEnabled(LOCATION_SUGGESTION);
    }

    public boolean isBookingReasonEnabled() {
        return experiments.isEnabled(BOOKING_REASON);
    }

    /** Searches of the legacy form go to the web results, unless they are nearby searches. */
    public boolean isSearchRoutingEnabled() {
        return experiments.isEnabled(SEARCH_ROUTING);
    }

    /** A chosen car's loyalty points and discounts are checked before its details load. */
    public boolean isLoyaltyPriceCheckEnabled() {
        return experiments.isEnabled(LOYALTY_PRICE_CHECK);
    }

    /** Searches open with the credit-card filter on. */
    public boolean isCreditCardFilterOnSearchEnabled() {
        return experiments.isEnabled(CREDIT_CARD_FILTER);
    }
}
