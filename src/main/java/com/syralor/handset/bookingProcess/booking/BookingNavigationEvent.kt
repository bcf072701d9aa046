/*
 * Navigation targets for the booking flow; the confirmation target carries the booking and an
 * optional account lookup result.
 */
package com.syralor.handset.bookingProcess.booking

import com.syralor.handset.model.response.Booking
import com.syralor.handset.repository.appTripAccount.AppTripAccountRS

sealed class BookingNavigationEvent {
    data class GoToBookingConfirmationScreen(val booking: Booking, val userHasAccount: AppTripAccountRS?) : BookingNavigationEvent()
}
