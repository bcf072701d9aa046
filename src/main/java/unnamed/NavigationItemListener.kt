/*
 * Maps each menu item id to one presenter call, and the search and bookings items are tracked
 * first. Both menu interfaces share this one method, so a single instance can serve as either
 * listener.
 */
package unnamed

import android.view.MenuItem
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.navigation.NavigationView
import com.syralor.handset.R

/**
 * Hands a tapped tab (kind 1, bottom navigation) or drawer entry (kind 0, side navigation) to the
 * drawer presenter; a drawer entry also closes the drawer.
 */
internal class NavigationItemListener(private val presenter: DrawerNavigationPresenter, private val kind: Int) :
    NavigationBarView.OnItemSelectedListener, NavigationView.OnNavigationItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // An id with no branch calls nothing on the presenter, but it still closes the drawer and
        // counts as handled.
        when (item.itemId) {
            R.id.search_for_car_item -> {
                presenter.trackNavigation("search")
                presenter.stop()
            }
            R.id.my_bookings_item -> {
                presenter.trackNavigation("bookings")
                presenter.release()
            }
            R.id.parking_buddy_nav_item -> presenter.seekForward()
            R.id.about_us_nav_item -> presenter.next()
            R.id.contact_us_nav_item -> presenter.pause()
            R.id.settings_nav_item -> presenter.seekBackward()
            R.id.help_nav_item -> presenter.setTitle(presenter.helpUrl)
            R.id.privacy_policy_nav_item -> presenter.resume()
            R.id.privacy_nav_item -> presenter.previous()
            R.id.experiments_nav_item -> presenter.start()
        }
        // kind is only compared with 0, so any other value leaves the drawer as it is.
        if (kind == 0) presenter.drawerLayout?.closeDrawers()
        // Returning true makes the bar or the drawer show the item as selected.
        return true
    }
}
