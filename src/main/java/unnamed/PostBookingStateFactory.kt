package unnamed

import com.syralor.handset.model.response.Booking
import com.syralor.handset.model.response.CoverPolicyType

object PostBookingStateFactory {
    /**
     * Returns null when there is no current hello, no current session, or the session has no
     * booking. The wallet can't run here: its payment service is the stand-in GooglePayUnavailable.
     */
    @JvmStatic
    fun create(context: BaseLoginActivity): PostBookingState? {
        val appIndex = AppComponentHolder.get(context).userManager().hello() ?: return null
        val currentBooking = AppState.getBookingSession(context) ?: return null
        val booking: Booking = currentBooking.booking ?: return null
        return PostBookingState(
            googlePayRequester = GooglePayUnavailable(),
            googlePayEventTracker = GooglePayEventTracker(AnalyticsProvider(context).tracker),
            googlePayRepository = GooglePayRepositoryImpl(PaymentTokenApi(context), PaymentTokenCache()),
            // A missing cover policy counts as no CDW, and a missing vehicle or package counts as
            // not pay-local.
            googlePayValues = GooglePayValues(
                shouldCaptureInsurance = booking.isInsuranceAdded || booking.coverPolicy?.type == CoverPolicyType.CDW,
                isGooglePayEnabled = appIndex.isGooglePayEnabled,
                isPayLocal = booking.getmVehicle()?.getmPackage()?.ismIsPayLocal() == true,
                isRentalCoverPolicyAdded = booking.isRentalCoverPolicyAdded,
                isPostBooking = currentBooking.isPostBooking
            ),
            bookingUpdater = GooglePayBookingUpdater(BookingSessionDataRepository(context))
        )
    }
}
