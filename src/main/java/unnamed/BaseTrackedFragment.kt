package unnamed

import androidx.fragment.app.Fragment
import com.syralor.handset.controllers.SyraLorApp

/** A fragment that reports its screen, by name, each time it is shown. */
abstract class BaseTrackedFragment : Fragment() {
    abstract val screenName: String

    override fun onResume() {
        super.onResume()
        (activity?.application as? SyraLorApp)?.trackScreen(activity, screenName)
    }
}
