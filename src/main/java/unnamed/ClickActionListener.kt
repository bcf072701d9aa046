/*
 * Routes a click to one of six actions chosen by an integer id. The actions are: run a snackbar's
 * action and then dismiss it; start an activity from an activity or a fragment; clear a search
 * filter group and record an analytics event; or pass a recent search or a vehicle removal on to a
 * listener. Each instance pairs an id with the two objects its branch casts, so the id and the
 * argument types must agree.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.syralor.handset.bookingProcess.booking.BookingActivity
import com.syralor.handset.model.response.Vehicle
import com.syralor.handset.search.filter.data.models.VehicleSearchFilterFilterGroup

/**
 * Click listener shared by several screens: [actionId] selects the action, [first] and [second]
 * hold the objects it works on.
 */
class ClickActionListener(val actionId: Int, val first: Any, val second: Any) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // Each branch casts first and second to the types it needs, so an actionId paired with
        // other types fails with ClassCastException at click time.
        when (this.actionId) {
            0 -> {
                // The snackbar's action: the listener runs, then the snackbar is dismissed.
                (second as View.OnClickListener).onClick(view)
                (first as Snackbar).dismiss()
            }
            1 -> (first as BookingActivity).startActivity(second as Intent)
            2 -> {
                val context = first as Context
                val filterAdapterViewHolderListener = second as FilterAdapterViewHolderListener
                // The clicked view must carry a VehicleSearchFilterFilterGroup as its tag; its
                // title feeds the event and its groupId selects what is cleared.
                val filterGroup = view.tag as VehicleSearchFilterFilterGroup
                AnalyticsHelper.getInstance(context).trackEvent("SearchFilterViewed", filterGroup.title, "Clear", "1")
                filterAdapterViewHolderListener.clearFilterGroup(filterGroup.groupId)
                // Refresh comes after clearing, so it sees the group already cleared.
                filterAdapterViewHolderListener.refreshFilters()
            }
            3 -> {
                val listener = first as RecentSearchClickListener
                val recentSearchViewModel = second as RecentSearchItem
                listener.onRecentSearchClicked(recentSearchViewModel)
            }
            4 -> {
                val presenter = first as VehicleSelectionListener
                val vehicle = second as Vehicle
                presenter.onVehicleRemoved(vehicle)
            }
            else -> {
                // Every actionId other than 0 to 4 lands here and starts the Intent from a
                // Fragment.
                val obj = first as androidx.fragment.app.Fragment
                val nextScreenIntent = second as Intent
                obj.startActivity(nextScreenIntent)
            }
        }
    }
}
