package unnamed

import android.view.ViewGroup

/**
 * The home screen's navigation: its content view (where the drawer presenter finds the drawer and
 * tabs), hub refresh events, trip-tab events and the hub's way back home.
 */
internal interface HomeNavigation {
    fun getContentView(): ViewGroup
    fun emitRefresh()
    fun getHubEvents(): ValueSubject<Any>
    fun openHome()
    fun getNavigationEvents(): ValueSubject<TripTabData>
}
