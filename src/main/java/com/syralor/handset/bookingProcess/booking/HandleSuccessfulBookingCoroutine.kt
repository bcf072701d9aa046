/*
 * Looks up the booked trip's account on the IO dispatcher, then sets a one-shot event on the view
 * model that leads to the confirmation screen, with the booking and the lookup result. run must be
 * called from a coroutine. The state write happens in the caller's context after await, not on IO.
 */
package com.syralor.handset.bookingProcess.booking

import com.syralor.handset.model.response.Booking
import unnamed.BookingViewModel
import unnamed.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class HandleSuccessfulBookingCoroutine(
    private val scope: CoroutineScope,
    private val viewModel: BookingViewModel,
    private val booking: Booking
) {

    suspend fun run() {
        try {
            // async followed at once by await suspends run until the lookup finishes; the main
            // thread is not blocked.
            val hasAccount = scope.async(Dispatchers.IO) {
                viewModel.appTripAccountRepository.fetchTripAccount(
                    booking.getmReferenceNumber(),
                    booking.email
                )
            }.await()
            viewModel.bookingState.value =
                Event(BookingNavigationEvent.GoToBookingConfirmationScreen(booking, hasAccount))
        } catch (t: Throwable) {
            // Still navigate to the confirmation screen when the account lookup fails
            viewModel.bookingState.value =
                Event(BookingNavigationEvent.GoToBookingConfirmationScreen(booking, null))
        }
    }
}
