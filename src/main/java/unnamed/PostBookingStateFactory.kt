package unnamed

import com.syralor.handset.model.response.Booking
import com.syralor.handset.model.response.CoverPolicyType

object PostBookingStateFactory {
    /**
     * Returns null when there is no current hello, no current session, or the session has no
     * booking; the component is looked up again for each dependency.
     */
    fun create(context: BaseActivity): PostBookingState? {
        // Read before anything else, so it is fetched even when create later returns null.
        val googlePayConfig = (AppComponentHolder.provider.componentFor(context) as AppComponent).featureFlagsProvider().featureFlags.googlePayConfig()

        // Without a current hello, the request builder falls back to its context-only constructor.
        return PostBookingState(
            googlePayRequester = GooglePayRequester(
                activity = context,
                googlePayFactory = CredentialStore.instance,
                paymentGatewayAllowedCardNetworks = (AppComponentHolder.provider.componentFor(context) as AppComponent).helloComponent().helloStore.currentHello()?.androidAcceptedCards?.toList().orEmpty(),
                googlePayConfig = googlePayConfig
            ),
            googlePayEventTracker = GooglePayEventTracker(
                eventsDao = (AppDatabase.instance.componentProvider.create(context) as ErrorReporter).eventsDao()
            ),
            googlePayRepository = GooglePayRepositoryImpl(
                apiService = GooglePayApiService(
                    (AppComponentHolder.provider.componentFor(context) as AppComponent).helloComponent().helloStore.currentHello()
                        ?.let { hello ->
                            ApiRequestBuilder(
                                ApiClient(context),
                                hello.cor,
                                hello.language,
                                hello.baseCurrency.code,
                                null,
                                false
                            )
                        } ?: ApiRequestBuilder(ApiClient(context)),
                    SessionCookieManager(context = context)
                ),
                apiResponseUtils = ApiResponseUtils()
            ),
            googlePayValues = (AppComponentHolder.provider.componentFor(context) as AppComponent).helloComponent().helloStore.currentHello()?.let { appIndex ->
                (AppComponentHolder.provider.componentFor(context) as AppComponent).bookingDataRepository().sessionStore.currentSession()?.let { currentBooking ->
                    val booking: Booking = currentBooking.booking ?: return null
                    // A missing cover policy counts as no CDW, and a missing vehicle or package
                    // counts as not pay-local.
                    GooglePayValues(
                        isGooglePayMethodVisible = shouldShowGooglePay(
                            context = appIndex,
                            featureFlags = (AppComponentHolder.provider.componentFor(context) as AppComponent).featureFlagsProvider().featureFlags,
                            hasInsurance = currentBooking.booking.isInsuranceAdded,
                            hasRcp = currentBooking.booking.isRentalCoverPolicyAdded,
                            hasCdw = booking.coverPolicy?.type == CoverPolicyType.CDW
                        ),
                        isGooglePayEnabled = appIndex.isGooglePayEnabled,
                        isPayLocal = currentBooking.booking.getmVehicle()
                            ?.getmPackage()
                            ?.ismIsPayLocal() == true,
                        isRcpAdded = currentBooking.booking.isRentalCoverPolicyAdded,
                        isPostbooking = currentBooking.isPostBooking
                    )
                }
            } ?: run {
                // No hello or no session returns null from create, so no state is built.
                return null
            },
            bookingUpdater = GooglePayBookingUpdater(
                bookingDataRepository = (AppComponentHolder.provider.componentFor(context) as AppComponent).bookingDataRepository()
            )
        )
    }
}
