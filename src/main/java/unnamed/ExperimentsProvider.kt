package unnamed

import com.syralor.handset.model.response.ABExperiment

/**
 * The A/B experiments of the last hello: one is on when it is fully on, or active in variant B.
 */
class ExperimentsProvider(private val repository: ExperimentsRepository) {

    fun isEnabled(name: String): Boolean = repository.fetchAll(null).any {
        it.name == name && (it.status == ABExperiment.Status.FULLYON ||
            it.status == ABExperiment.Status.ACTIVE && it.variant == ABExperiment.Variant.B)
    }

    /** First-run onboarding (region and privacy) shows while its experiment is on. */
    fun shouldShowOnboarding(): Boolean = isEnabled(ONBOARDING)

    /** The bookings tab's new list (else its legacy one) while its experiment is on. */
    fun isBookingListEnabled(): Boolean = isEnabled(BOOKING_LIST)

    /** The booking step's 3DS card check, while its experiment is on (else the booking goes on without it). */
    fun isThreeDsEnabled(): Boolean = isEnabled("threeDs")

    /** The unbranded billing-address screen of the 3DS check, while its experiment is on. */
    fun isUnbrandedEnabled(): Boolean = isEnabled("unbranded")

    /** Google Places address lookup on the billing-address screen, while its experiment is on. */
    fun isGooglePlacesEnabled(): Boolean = isEnabled("googlePlaces")

    /** Address autocomplete on the billing-address screen, while its experiment is on. */
    fun isAutocompleteEnabled(): Boolean = isEnabled("autocomplete")

    /** Stored (card vault token) cards for payment, while its experiment is on. */
    fun isStoredCardsEnabled(): Boolean = isEnabled("storedCards")

    /** The amend hub's variant B screen (AmendmentActivityVarB, else VarA) while its experiment is on. */
    fun isAmendmentVarBEnabled(): Boolean = isEnabled(AMENDMENT_VAR_B)

    /** The amend summary's variant B screen (AmendSummaryActivityVarB, else AmendSummaryActivity) while its experiment is on. */
    fun isAmendSummaryVarBEnabled(): Boolean = isEnabled(AMEND_SUMMARY_VAR_B)

    /** The full-protection step warns that the user's own car insurance may not cover a hire car, while its experiment is on. */
    fun isCountryWarningEnabled(): Boolean = isEnabled(COUNTRY_WARNING)

    /** The cover policy screen takes its newer layout while its experiment is on. */
    fun isExtraCoverVariationEnabled(): Boolean = isEnabled("extracoverVariation")

    /** The CDW cover screen shows its full payment details note with the cover while its experiment is on. */
    fun isCdwToggleEnabled(): Boolean = isEnabled("cdwToggle")

    /** The booking confirmation offers protection in the full-protection cell (else the excess cell) while its experiment is on. */
    fun isFullProtectionCellEnabled(): Boolean = isEnabled("fullProtectionCell")

    /** Protection can still be bought on the booking confirmation while its experiment is on. */
    fun isInsuranceUpsellEnabled(): Boolean = isEnabled("insuranceUpsell")

    /** The protection card shows its banner on the booking confirmation while its experiment is on. */
    fun isInsuranceBannerEnabled(): Boolean = isEnabled("insuranceBanner")

    /** The booking confirmation syncs the user's trips while its experiment is on. */
    fun isTripsSyncEnabled(): Boolean = isEnabled("tripsSync")

    /** Search results show a car's price after its first promotion while its experiment is on. */
    fun isPromotionPricingEnabled(): Boolean = isEnabled("promotionPricing")

    /** The results filter keeps its car-type group even when empty while its experiment is on. */
    fun isCarTypeFilterEnabled(): Boolean = isEnabled("carTypeFilter")

    /** The search results take their refreshed layout while its experiment is on. */
    fun isResultsRefreshEnabled(): Boolean = isEnabled("resultsRefresh")

    /** Result rows take their compact layout while its experiment is on. */
    fun isCompactLayout(): Boolean = isEnabled("compactLayout")

    /** Result rows mark approximate prices (and the supplier notice) while its experiment is on. */
    fun isApproxEnabled(): Boolean = isEnabled("approxPrice")

    /** Result rows take their promotion layout while its experiment is on. */
    fun isPromoEnabled(): Boolean = isEnabled("promoLayout")

    /** Supplier logos take their alternate (rating beside the logo) layout while its experiment is on. */
    fun useAlternateSupplierLayout(): Boolean = isEnabled("alternateSupplierLayout")

    /** Trip details offers the cancellation retention step before cancelling, while its experiment is on. */
    fun isRetentionEnabled(): Boolean = isEnabled("cancellationRetention")

    /** Trip details shows the protection card for the booking's cover, while its experiment is on. */
    fun isProtectionEnabled(): Boolean = isEnabled("tripProtection")

    /** Trip details shows the simplified insurance cell, while its experiment is on. */
    fun isSimplifiedInsuranceEnabled(): Boolean = isEnabled("simplifiedInsurance")

    /** Full protection can still be added to a booked trip, while its experiment is on. */
    fun isAddableEnabled(): Boolean = isEnabled("addableProtection")

    /** Trip details' protection card starts on full protection, while its experiment is on. */
    fun isFullProtectionDefault(): Boolean = isEnabled("fullProtectionDefault")

    /** The second additional-driver form (AdditionalDriverDetailsActivity2) while its experiment is on. */
    fun isAdditionalDriverV2Enabled(): Boolean = isEnabled("additionalDriverV2")

    /** Car details: the good-news full-protection banner while no cover policy is chosen. */
    fun isCoverEnabled(): Boolean = isEnabled("coverGoodNews")

    /** Car details: a loader stands in for the protection cell while it is hidden. */
    fun isLoadingEnabled(): Boolean = isEnabled("protectionLoading")

    /** Car details: the fees and important information box is left out on tablets. */
    fun isFeesHidden(): Boolean = isEnabled("feesHidden")

    /** The wallet confirmation's pay button reads "Go to pay" (else "Book now"). */
    fun isConsistentCtaForProgressionEnabled(): Boolean = isEnabled("consistentCtaForProgression")

    companion object {
        const val COUNTRY_WARNING = "countryWarning"
        const val ONBOARDING = "onboarding"
        const val BOOKING_LIST = "bookingList"
        const val AMENDMENT_VAR_B = "amendmentVarB"
        const val AMEND_SUMMARY_VAR_B = "amendSummaryVarB"
        const val BOOK_NOW_V2 = "bookNowV2"
        const val PROTECTION_ROW_V2 = "protectionRowV2"
        const val FREE_CANCELLATION = "freeCancellation"
        const val PAY_ONLINE = "payOnline"
    }
}
