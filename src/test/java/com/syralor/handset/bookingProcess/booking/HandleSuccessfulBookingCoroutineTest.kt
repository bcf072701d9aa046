package com.syralor.handset.bookingProcess.booking

import com.syralor.backend.TestBackend
import com.syralor.handset.model.response.Booking
import com.syralor.handset.model.response.Driver
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.supervisorScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.AppTripAccountRepository
import unnamed.BookingViewModel

/**
 * After a booking is made, the booking screen asks the stand-in whether the driver's e-mail
 * has an account and then goes to the confirmation with the answer; a failed lookup still goes
 * there, with no answer.
 */
@RunWith(RobolectricTestRunner::class)
class HandleSuccessfulBookingCoroutineTest {

    private fun booking(email: String) = Booking().apply {
        setmReferenceNumber("B-1")
        setmDriver(Driver().apply { setmEmail(email) })
        setEmail(email)
    }

    private fun confirmation(viewModel: BookingViewModel, booking: Booking): BookingNavigationEvent.GoToBookingConfirmationScreen {
        // a supervisor scope, as the view model's own scope is: a failed lookup fails only its own child
        runBlocking { supervisorScope { HandleSuccessfulBookingCoroutine(this, viewModel, booking).run() } }
        return viewModel.bookingState.value!!.peekContent() as BookingNavigationEvent.GoToBookingConfirmationScreen
    }

    @Test
    fun theConfirmationIsToldWhetherTheDriverHasAnAccount() {
        TestBackend.start()
        val viewModel = BookingViewModel(AppTripAccountRepository(RuntimeEnvironment.getApplication()))

        val known = booking("alex.driver@example.com")
        val event = confirmation(viewModel, known)
        assertSame(known, event.booking)
        assertEquals(true, event.userHasAccount!!.result)
        assertEquals(false, confirmation(viewModel, booking("new.driver@example.com")).userHasAccount!!.result)
    }

    @Test
    fun aFailedAccountLookupStillOpensTheConfirmation() {
        TestBackend.start()
        System.setProperty("syralor.backend", "http://127.0.0.1:1")
        try {
            val event = confirmation(BookingViewModel(AppTripAccountRepository(RuntimeEnvironment.getApplication())), booking("a@example.com"))
            assertNull(event.userHasAccount)
        } finally {
            TestBackend.start()
        }
    }
}
