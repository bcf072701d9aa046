/*
 * Replaces the trip list container's content with a new email form fragment and adds the change to
 * the back stack, so Back returns to the list.
 */
package unnamed

import androidx.fragment.app.commit
import com.syralor.components.R

class AddBookingFragmentLambda(private val fragment: TripListFragment) : () -> Unit {
    override fun invoke() {
        // Nothing happens when the fragment has no activity, because the safe calls then stop the
        // chain.
        fragment
            .activity
            ?.supportFragmentManager
            ?.commit {
                addToBackStack("addBookingFragment")
                replace(R.id.fragment_container_trip_list, EmailFormFragment())
            }
    }
}
