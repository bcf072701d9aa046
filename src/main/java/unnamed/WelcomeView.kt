package unnamed

import androidx.fragment.app.Fragment

/**
 * The screen of the welcome walkthrough (WelcomePagesActivity) as its presenter drives it: the
 * router, the page shown in its container, and the login activity that signs in.
 */
interface WelcomeView {
    fun getRouter(): WelcomePresenter?

    fun showFragment(fragment: Fragment?, addToBackStack: Boolean)

    val searchFormContract: BaseLoginActivity
}
