/*
 * Fetches the activity action from the registry's AppComponent and runs it with the fragment's
 * activity; requireActivity throws if the fragment is detached.
 */
package unnamed

import androidx.fragment.app.FragmentActivity
import kotlin.jvm.internal.Lambda

class ActivityLaunchAction(val fragment: TripListFragment) : Lambda(0), Function0<Unit> {
    override fun invoke() {
        val onFragmentShown = (ComponentRegistry.instance.provider.get() as AppComponent).activityAction()
        val requireActivity: FragmentActivity = fragment.requireActivity()
        onFragmentShown.run(requireActivity)
    }
}
