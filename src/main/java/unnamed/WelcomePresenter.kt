package unnamed

import android.app.Activity
import android.content.Intent
import com.google.android.gms.auth.api.credentials.Credential
import com.syralor.handset.main.MainActivity
import com.syralor.handset.model.response.Login

/**
 * The welcome walkthrough's router: it shows the pages of its view and hears the sign-ins of its
 * login activity; one that succeeds returns to the screen that asked for the sign-in, or else leaves
 * the walkthrough for the legacy home (MainActivity).
 */
class WelcomePresenter(
    /** The search form's settings: its card filter decides how a hinted credential is shown. */
    val sharedPreferencesRepository: SearchOptions,
    /** The full-width welcome experiment, read once: the sign-in pages it allows for a hinted credential. */
    val isWelcomeEnabled: Boolean
) : BaseLoginActivity.LoginStatusListener {

    var view: WelcomeView? = null

    val isViewAttached: Boolean get() = view != null

    val host: WelcomeView? get() = view

    val isHostAttached: Boolean get() = host != null

    fun attachView(view: WelcomeView) {
        this.view = view
        view.searchFormContract.registerLoginStatusChangeListener(this)
    }

    fun navigateToWelcome(animate: Boolean) {
        host?.showFragment(WelcomeInfoFragment.newInstance(), animate)
    }

    /** Signs in with a saved credential; none signs in nothing. */
    fun loginWithCredential(credential: Credential?) {
        if (credential != null) {
            host?.searchFormContract?.doLoginRequest(credential.id, credential.password)
        }
    }

    override fun onLoginFinished(error: String?, success: Boolean) {
        val activity = host?.searchFormContract
        if (success && activity != null) {
            // Opened for a result (the protection cells' guest sign-in, request 401), it goes back
            // there with RESULT_OK; otherwise on to the legacy home.
            if (activity.callingActivity != null) {
                activity.setResult(Activity.RESULT_OK)
            } else {
                activity.startActivity(Intent(activity, MainActivity::class.java))
            }
            activity.finish()
        }
    }

    override fun onLoginNeedsVerification(login: Login?) {
    }

    override fun onLoginStarted() {
    }

    override fun onLogoutFinished() {
    }

    override fun onLogoutStarted() {
    }
}
