package unnamed

import android.app.Activity
import com.syralor.handset.home.HomeActivity

/** Where the web results flow leaves to: the home screen's trip list or its search form. */
class Navigator {
    /** The trips tab, refreshed, as the booking screens open it after a change. */
    fun goToTripList(activity: Activity) {
        activity.startActivity(HomeActivity.createFragmentIntent(activity, 10, true))
    }

    fun goToSearchScreen(activity: Activity) {
        activity.startActivity(HomeActivity.createSearchIntent(activity, null, false))
    }
}

/** The web results flow's navigator. */
fun AppComponent.navigator(): Navigator = Navigator()
