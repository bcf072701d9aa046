/*
 * Checks the sign-up cell on the booking confirmation screen, which turns the booking's e-mail
 * into an account. A helper builds BookingCompleteViewModel through its factory from a session
 * holding only that e-mail, plus a SecureSPManager the test can read. Effects are read one time
 * each from the effects LiveData while the main looper is advanced. The first test needs
 * TestBackend for the account request; the weak-password test fails before any request is made.
 */
package unnamed

import android.os.Looper
import com.syralor.backend.TestBackend
import com.syralor.handset.model.other.BookingSessionData
import com.syralor.handset.model.response.Booking
import com.syralor.handset.utils.SecureSPManager
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The booking confirmation's sign-up cell: the booking e-mail gets an account through the CRM stand-in. */
@RunWith(RobolectricTestRunner::class)
class BookingCompleteViewModelTest {

    /**
     * Each call builds a new session, repository and model, so the second model in the first test
     * shares only the backend's accounts with the first.
     */
    private fun viewModel(email: String): Pair<BookingCompleteViewModel, SecureSPManager> {
        val app = RuntimeEnvironment.getApplication()
        val session = BookingSessionData()
        session.booking = Booking()
        session.booking.setEmail(email)
        val secure = SecureSPManager(app)
        val component = AppComponent.get(app)
        val repository = TripAccountRepository(component.apiClient, component.experimentsModule().experiments)
        val model = BookingCompleteViewModelFactory(ViewUtils(), repository, SignUpTracker(AnalyticsProvider(app).tracker),
            session, null, null, secure).create(BookingCompleteViewModel::class.java)
        // A permanent observer keeps the state LiveData active without a lifecycle owner.
        model.signUpCellState.observeForever { }
        return model to secure
    }

    /**
     * Up to 200 rounds, each advancing the looper clock 50 ms and sleeping 50 ms; it returns the
     * first unhandled effect, or null on timeout.
     */
    private fun waitForEffect(model: BookingCompleteViewModel): BookingCompleteEffect? {
        for (i in 0 until 200) {
            model.effects.value?.let { return it.getContentIfNotHandled() }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        return null
    }

    @Test
    fun createsTheAccountOfTheBookingEmailAndRefusesItTwice() {
        TestBackend.start()
        val (model, secure) = viewModel("complete.signup@example.com")
        assertTrue(model.signUpCellState.value!!.isVisible)

        model.onCreateAccount("Str0ngPassword")
        // Loading shows right after the call, before the backend answers.
        assertTrue(model.signUpCellState.value!!.isLoading)
        assertEquals(BookingCompleteEffect.AccountCreated, waitForEffect(model))
        assertFalse(model.signUpCellState.value!!.isVisible)
        // A created account leaves a stored login under LoginStore.KEY_LOGIN.
        assertNotNull(secure.getDecryptedString(LoginStore.KEY_LOGIN))

        val (again, _) = viewModel("complete.signup@example.com")
        again.onCreateAccount("Str0ngPassword")
        // The e-mail already has an account, so the second attempt ends in Error, and the cell
        // stays visible and no longer loading.
        assertEquals(BookingCompleteEffect.Error, waitForEffect(again))
        assertTrue(again.signUpCellState.value!!.isVisible)
        assertFalse(again.signUpCellState.value!!.isLoading)
    }

    @Test
    fun aWeakPasswordIsRefusedBeforeAnyRequest() {
        val (model, _) = viewModel("complete.weak@example.com")
        // "weak" is refused on the spot: the password is marked invalid, nothing loads and no
        // effect is posted.
        model.onCreateAccount("weak")
        assertFalse(model.signUpCellState.value!!.isPasswordValid)
        assertFalse(model.signUpCellState.value!!.isLoading)
        assertNull(model.effects.value)
    }
}
