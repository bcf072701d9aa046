/*
 * Checks that the invalid-booking intent, built for a session inside the booking process, opens
 * GenericConfirmationActivity with a toolbar back icon. Clicking that icon's ImageButton should
 * start HomeActivity and finish the screen.
 */
package unnamed

import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import com.syralor.backend.TestBackend
import com.syralor.handset.R
import com.syralor.handset.home.HomeActivity
import com.syralor.handset.model.other.BookingSessionData
import com.syralor.handset.utils.app.GenericConfirmationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** An invalid booking inside the booking process: the error screen, whose back icon returns home. */
@RunWith(RobolectricTestRunner::class)
class BookingIntentResolverTest {

    @Test
    fun theInvalidBookingScreenShowsItsBackIconOnTheToolbarAndGoesHome() {
        TestBackend.start()
        val app = RuntimeEnvironment.getApplication()
        // Marks the session as being inside the booking process, which is the case the resolver
        // handles here.
        val session = BookingSessionData().apply { isBookingProcess = true }
        val intent = BookingIntentResolver.buildInvalidBookingIntent(app, AppState.BookingFlowStep.SEARCH_RESULT, session)

        val screen = Robolectric.buildActivity(GenericConfirmationActivity::class.java, intent).setup().get()
        val toolbar = screen.findViewById<Toolbar>(R.id.toolbar)
        // Both an action bar and a navigation icon must exist, because the icon is the only
        // ImageButton clicked next.
        assertTrue(screen.supportActionBar != null && toolbar.navigationIcon != null)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()

        // The home screen is read from the application's started-activity queue.
        assertEquals(HomeActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        assertTrue(screen.isFinishing)
    }
}
