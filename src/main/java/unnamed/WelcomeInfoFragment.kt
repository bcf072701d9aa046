/*
 * Inflates the welcome info layout and wires its sign-in button. A tap asks the hosting
 * WelcomeView activity for its router and shows a new WelcomePagesContainerFragment, built with a
 * null argument, through the router's host, added to the back stack.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.syralor.handset.R
import com.syralor.handset.welcome.WelcomePagesContainerFragment

/**
 * The walkthrough's first page: what an account offers, and the way on to the sign-in pages.
 */
class WelcomeInfoFragment : Fragment(), PageTracked {

    override val pageType: PageTracked.PageType
        get() = PageTracked.PageType.WELCOME_INFO_PAGE

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_welcome_info, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast throws if the activity is not a WelcomeView, and a null router or host skips
        // the navigation.
        view.findViewById<View>(R.id.welcome_sign_in).setOnClickListener {
            (activity as WelcomeView).getRouter()?.host?.showFragment(WelcomePagesContainerFragment.newInstance(null), true)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): WelcomeInfoFragment = WelcomeInfoFragment()
    }
}
