/*
 * Builds a DrawerNavigationPresenter over a test activity that shows the home layout, and drives
 * it through the real bottom navigation and drawer menu. Navigator records each call the presenter
 * makes as a label, and a logger collects every user action. The tests then read the order of
 * navigation and the number of logged events. A second test checks which drawer entries are
 * visible while the privacy experiment is off.
 */
package unnamed

import android.os.Bundle
import android.view.ViewGroup
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.syralor.components.entities.events.request.UserActionEvent
import com.syralor.handset.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DrawerNavigationPresenterTest {

    /** Shows the home layout and hands the presenter its content view, as HomeActivity does. */
    internal class Host : FragmentActivity(), HomeNavigation {
        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate so the layout's material views inflate
            // against it.
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
            setContentView(R.layout.activity_home)
        }

        /**
         * The presenter gets the window's content frame.
         */
        override fun getContentView(): ViewGroup = findViewById(android.R.id.content)
        /**
         * The other navigation hooks do nothing or hand out new subjects, so nothing in these
         * tests reacts to them.
         */
        override fun emitRefresh() {}
        override fun getHubEvents(): ValueSubject<Any> = ValueSubject()
        override fun openHome() {}
        override fun getNavigationEvents(): ValueSubject<TripTabData> = ValueSubject()
    }

    /** The navigator the presenter hands each choice to. */
    class Navigator : MediaControls {
        /**
         * Each override appends one label, so this list shows which screens were asked for and in
         * what order; the assertions compare against these labels.
         */
        val calls = mutableListOf<String>()
        override fun setTitle(title: String) { calls += "help $title" }
        override fun setSubtitle(subtitle: String?) { calls += "trip $subtitle" }
        override fun start() { calls += "experiments" }
        override fun resume() { calls += "privacy policy" }
        override fun pause() { calls += "contact us" }
        override fun stop() { calls += "search" }
        override fun next() { calls += "about us" }
        override fun previous() { calls += "privacy" }
        override fun seekForward() { calls += "parking buddy" }
        override fun seekBackward() { calls += "settings" }
        override fun setRepeat(repeat: Boolean) { calls += "previous trips" }
        override fun setShuffle(shuffle: Boolean) { calls += "quotes" }
        override fun setMuted(muted: Boolean) { calls += "upcoming trips" }
        override fun release() { calls += "bookings" }
    }

    /**
     * Every event the presenter and the bookings tracker log lands here.
     */
    private val actions = mutableListOf<UserActionEvent>()
    private val logger = object : UserActionLogger {
        override fun log(event: UserActionEvent) { actions += event }
    }

    /**
     * The host is passed for both arguments and the drawer listener does nothing. The help URL
     * comes back inside the navigator's help label.
     */
    private fun open(host: Host, navigator: Navigator) = DrawerNavigationPresenter(
        host, host, MyBookingsTrackerImpl(logger), ExperimentsProvider(ExperimentsRepository.getInstance(host)),
        object : DrawerLayout.SimpleDrawerListener() {}, LoginStore(host), navigator, logger, "https://help.example/"
    )

    @Test
    fun tabsAndDrawerEntriesGoToTheirScreens() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val navigator = Navigator()
        val presenter = open(host, navigator)

        // Setting the selected item goes through the view's selection listener, as a tap does.
        host.findViewById<BottomNavigationView>(R.id.nav_bottom_view).selectedItemId = R.id.my_bookings_item
        assertEquals(listOf("bookings"), navigator.calls)
        // The bookings tab is section 1 and search is section 0, and selecting the bookings tab
        // logs one user action.
        assertEquals(1, presenter.selectedSection)
        assertEquals(1, actions.size)

        host.findViewById<BottomNavigationView>(R.id.nav_bottom_view).selectedItemId = R.id.search_for_car_item
        assertEquals(0, presenter.selectedSection)

        val menu = host.findViewById<NavigationView>(R.id.navigation_view).menu
        // performIdentifierAction runs the drawer item's handling without opening the drawer.
        menu.performIdentifierAction(R.id.help_nav_item, 0)
        menu.performIdentifierAction(R.id.settings_nav_item, 0)
        // Search was recorded too, so the list holds the whole sequence: two tabs, then the two
        // drawer entries.
        assertEquals(listOf("bookings", "search", "help https://help.example/", "settings"), navigator.calls)
    }

    @Test
    fun privacyPolicyEntryShowsWhileThePrivacyExperimentIsOff() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        // Building the presenter is the only step before the menu is read.
        open(host, Navigator())
        val menu = host.findViewById<NavigationView>(R.id.navigation_view).menu
        assertTrue(menu.findItem(R.id.privacy_policy_nav_item).isVisible)
        assertFalse(menu.findItem(R.id.privacy_nav_item).isVisible)
        // the experiments switcher stays hidden
        assertFalse(menu.getItem(7).isVisible)
    }
}
