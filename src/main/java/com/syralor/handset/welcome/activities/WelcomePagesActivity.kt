/*
 * Runs the welcome walkthrough screen. onCreate builds a WelcomePresenter and attaches the
 * activity as its view, onPause clears that view and onResume attaches it again. Credential
 * callbacks go straight to the presenter when its view is attached; otherwise they are parked in
 * pendingCredential and replayed on the next resume. Pages are swapped into R.id.frg_container
 * through showFragment, and onBackPressed looks at the page inside the nested container fragment
 * to decide whether back is handled here or passed to the superclass.
 */
package com.syralor.handset.welcome.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.common.api.GoogleApiClient
import com.syralor.handset.R
import com.syralor.handset.controllers.SyraLorApp
import com.syralor.handset.main.MainActivity
import com.syralor.handset.welcome.WelcomePagesContainerFragment
import unnamed.ABExperimentChecker
import unnamed.AppComponent
import unnamed.BaseLoginActivity
import unnamed.ChangedFlagsKt
import unnamed.FragmentUtils
import unnamed.HomeScreen
import unnamed.PageTracked
import unnamed.SearchFormHost
import unnamed.WelcomeInfoFragment
import unnamed.WelcomePresenter
import unnamed.WelcomeView

class WelcomePagesActivity : HomeScreen(), SearchFormHost, WelcomeView {

    override fun getLayoutResource(): Int = R.layout.activity_welcome

    override fun getAnalyticsKey(): String = "WelcomeWalkThrough"

    object IntentFactory {

        fun createIntent(context: Context): Intent {
            return Intent(context, WelcomePagesActivity::class.java)
        }
    }

    override val searchFormContract: BaseLoginActivity
        get() = this

    var presenter: WelcomePresenter? = null

    /**
     * Holds a credential that arrived while the presenter had no attached view; onResume replays
     * it once and then clears it.
     */
    var pendingCredential: Credential? = null

    override fun getRouter(): WelcomePresenter? {
        return presenter
    }

    override fun onCredentialSelected(credential: Credential?) {
        if (presenter != null && presenter!!.isViewAttached) {
            presenter!!.loginWithCredential(credential)
        } else {
            pendingCredential = credential
        }
    }

    /**
     * With no presenter view attached, the credential is parked like in onCredentialSelected, and
     * nothing is shown until resumed.
     */
    override fun onCredentialHint(credential: Credential?) {
        // Nothing is shown unless the host is attached. When the host form is not embedded and the
        // credit card filter is off, the form is reset and the container opens only if welcome is
        // enabled; in every other case it opens unconditionally.
        if (presenter != null && presenter!!.isViewAttached) {
            val provider = presenter!!.sharedPreferencesRepository
            if (presenter!!.isHostAttached) {
                val searchFormContract = presenter!!.host?.searchFormContract as HomeScreen?
                val isFilterEnabled = provider.settings.isCreditCardFilterOnSearchEnabled()
                if (searchFormContract?.isEmbedded != true && !isFilterEnabled) {
                    searchFormContract?.resetState()

                    presenter?.let {
                        if (it.isWelcomeEnabled) {
                            val fragment = WelcomePagesContainerFragment.newInstance(credential)
                            it.host?.showFragment(fragment, true)
                        }
                    }
                } else {
                    presenter?.let {
                        val fragment = WelcomePagesContainerFragment.newInstance(credential)
                        it.host?.showFragment(fragment, true)
                    }
                }
            }
        } else {
            pendingCredential = credential
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request 2 with result 9 reattaches the presenter if needed and navigates to welcome.
        // Request 2 with any other result opens MainActivity and finishes this screen. Every other
        // request code goes to the superclass.
        if (requestCode == 2) {
            if (resultCode == 9) {
                if (presenter != null && !presenter!!.isViewAttached) {
                    presenter!!.attachView(this)
                }
                presenter?.navigateToWelcome(true)
            } else {
                val intent = Intent(this, MainActivity::class.java)
                startActivity(intent)
                finish()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        ChangedFlagsKt.hideKeyboard(this)

        // Stays true when there is no presenter or no child page, so the activity's normal back
        // handling runs.
        var callSuperBack = true
        if (presenter != null) {
            val container = supportFragmentManager.findFragmentById(R.id.frg_container)
            val childFm = container?.childFragmentManager
            val childFragment = container?.let {
                childFm?.findFragmentById(WelcomePagesContainerFragment.getContainerId())
            }

            if (childFragment != null) {
                // Any page inside the container handles back itself, except the welcome info page
                callSuperBack = false

                if (childFragment is PageTracked) {
                    val pageType = (childFragment as PageTracked).pageType
                    if (pageType != null) {
                        // The welcome info page falls through to the superclass. Sign-in goes back
                        // to the info page, and forgot password or account creation pop the child
                        // back stack. Any other page type, or a null type, navigates to welcome.
                        when (pageType) {
                            PageTracked.PageType.WELCOME_INFO_PAGE -> {
                                callSuperBack = true
                            }
                            PageTracked.PageType.SIGN_IN_PAGE -> {
                                presenter?.host?.showFragment(WelcomeInfoFragment.newInstance(), true)
                            }
                            PageTracked.PageType.FORGOT_PASSWORD_PAGE, PageTracked.PageType.ACCOUNT_CREATION_PAGE -> {
                                childFm?.popBackStack()
                            }
                            else -> {
                                presenter?.navigateToWelcome(false)
                            }
                        }
                    } else {
                        presenter?.navigateToWelcome(false)
                    }
                } else if (container is WelcomePagesContainerFragment) {
                    (container as WelcomePagesContainerFragment).showSignInFragment()
                }
            }
        }

        if (callSuperBack) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The experiment flag is read once here, and the view is attached before the first page is
        // shown.
        presenter = WelcomePresenter(
                AppComponent.get(this).settings,
                ABExperimentChecker.isExperimentActive(this, "apps-a-full_width_welcome_screen_fix_ab"))
        presenter?.attachView(this)
        showFragment(WelcomeInfoFragment.newInstance(), true)
    }

    override fun onPause() {
        super.onPause()
        // With the view cleared, credential callbacks that arrive while paused are parked instead
        // of being sent to the presenter.
        presenter?.view = null
    }

    override fun onResume() {
        super.onResume()
        if (presenter != null && !presenter!!.isViewAttached) {
            presenter!!.attachView(this)
        }
        (application as SyraLorApp).trackScreen(this, "Welcome")
        // pendingCredential is cleared once replayed, so a later resume does not use it again.
        if (pendingCredential != null) {
            presenter?.loginWithCredential(pendingCredential)
            pendingCredential = null
        }
    }

    override fun onGoogleClientConnected(googleApiClient: GoogleApiClient?) {
       //no op
    }

    override fun showFragment(fragment: Fragment?, addToBackStack: Boolean) {
        // A null fragment is ignored. The flag only chooses whether the slide animations are set,
        // and if uniqueTag returns null nothing is committed.
        fragment?.let {
            val transaction = supportFragmentManager.beginTransaction()
            if (addToBackStack) {
                transaction.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up)
            }
            FragmentUtils.uniqueTag(supportFragmentManager, it)?.let { tag ->
                transaction.replace(R.id.frg_container, it, tag)
                transaction.commit()
            }
        }

    }

}
