/*
 * Handles an incoming email validation link. It builds the repository and presenter and reads
 * userId, emailId and code from the link's query string. If all three are non-empty, it calls
 * validateAccount on the io scheduler and takes the result on the main scheduler through
 * ValidationResultHandler. Errors and incomplete links hide the progress indicator and call
 * accountValidationFailure. Each outcome callback swaps in the matching AccountValidationFragment.
 * The presenter's disposables hold the subscription until onDestroy clears them.
 */
package com.syralor.handset.account.validation

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ProgressBar
import com.syralor.datepickernew.R
import unnamed.AccountValidationPresenter
import unnamed.AccountValidationRepository
import unnamed.AccountValidationView
import unnamed.BaseLoginActivity
import io.reactivex.internal.observers.ConsumerSingleObserver
import unnamed.FunctionConsumer
import io.reactivex.functions.Consumer
import unnamed.MainScheduler
import unnamed.RequestHeaderProvider
import unnamed.SchedulerHolder
import unnamed.ValidationLink
import unnamed.ValidationResultHandler
import unnamed.ChangedFlagsKt.Companion.handleDeepLinkIntent
import unnamed.ChangedFlagsKt.Companion.isDetached
import unnamed.ChangedFlagsKt.Companion.notifyAdjustUrl

class HandleEmailAccountValidationLinkActivity : BaseLoginActivity(), AccountValidationView {

    /**
     * This is assigned only at the end of onCreate, and onDestroy reads it.
     */
    private lateinit var presenter: AccountValidationPresenter

    override fun getLayoutResource(): Int {
        return R.layout.activity_handle_validation_link
    }

    override fun getAnalyticsKey(): String = "CRMAddLinkedEmail"

    /**
     * The progress bar id comes from another library's R class, so the layout must hold a view
     * with that id.
     */
    override fun showProgressIndicator() {
        findViewById<ProgressBar>(com.adyen.threeds2.R.id.progressBar).visibility = View.VISIBLE
    }

    override fun hideProgressIndicator() {
        findViewById<ProgressBar>(com.adyen.threeds2.R.id.progressBar).visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleDeepLinkIntent(this)
        val requestHeaderProvider = RequestHeaderProvider(this)
        val repository = AccountValidationRepository(requestHeaderProvider)
        val accountValidationPresenter = AccountValidationPresenter(repository, intent.data)
        accountValidationPresenter.attachView(this)
        // A missing uri leaves linkData null. Each parameter, or "" when it is absent, passes
        // through Html.fromHtml, which decodes entities. For example, a code of "x&amp;y" is
        // stored as "x&y".
        val linkData = accountValidationPresenter.uri?.run {
            ValidationLink(
                    Html.fromHtml(getQueryParameter("userId") ?: "", Html.FROM_HTML_MODE_LEGACY).toString(),
                    Html.fromHtml(getQueryParameter("emailId") ?: "", Html.FROM_HTML_MODE_LEGACY).toString(),
                    Html.fromHtml(getQueryParameter("code") ?: "", Html.FROM_HTML_MODE_LEGACY).toString()
            )
        }
        // The link is only validated when all of its parts are present
        if (linkData != null && !linkData.emailId.isNullOrEmpty() && !linkData.userId.isNullOrEmpty()
                && !linkData.code.isNullOrEmpty()) {
            // The indicator is shown before subscribing. The error consumer and the
            // incomplete-link branch both hide it again.
            accountValidationPresenter.attachedView().showProgressIndicator()
            val request = accountValidationPresenter.repository.validateAccount(linkData)
                    .subscribeOn(SchedulerHolder.io)
                    .observeOn(MainScheduler.get())
            val resultHandler = ValidationResultHandler(accountValidationPresenter)
            // Any error from the request hides the indicator and ends on the failure screen.
            val observer = ConsumerSingleObserver(FunctionConsumer(2, resultHandler), Consumer<Throwable> {
                accountValidationPresenter.attachedView().hideProgressIndicator()
                accountValidationPresenter.attachedView().accountValidationFailure()
            })
            request.subscribe(observer)
            // Tracking the observer lets onDestroy dispose of a request still in flight, so its
            // callbacks no longer run.
            accountValidationPresenter.disposables.add(observer)
        } else {
            accountValidationPresenter.attachedView().hideProgressIndicator()
            accountValidationPresenter.attachedView().accountValidationFailure()
        }
        presenter = accountValidationPresenter
    }

    override fun onDestroy() {
        // Disposing happens before super.onDestroy, while the presenter is still reachable.
        presenter.disposables.clear()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A link that reaches an already running instance goes only to notifyAdjustUrl. It is not
        // validated, because validation runs only in onCreate.
        notifyAdjustUrl(applicationContext, intent.data)
    }

    override fun accountValidationSuccessful() {
        // The result can arrive asynchronously, after the activity has started finishing.
        // commitAllowingStateLoss lets the swap go through even after the state was saved.
        if (!isDestroyed && !isFinishing) {
            val newFragment = AccountValidationFragment.newSuccessInstance()
            val fragmentManager = supportFragmentManager
            val showFragment: (String) -> Unit = { tag ->
                val transaction = supportFragmentManager.beginTransaction()
                transaction.replace(R.id.validation_fragment_container, newFragment, tag)
                transaction.commitAllowingStateLoss()
            }
            // Only shown once, tagged with the fragment's class name
            if (isDetached(newFragment) && fragmentManager.findFragmentByTag(newFragment.javaClass.simpleName) == null) {
                showFragment(newFragment.javaClass.simpleName)
            }
        }
    }

    override fun accountValidationFailure() {
        if (!isDestroyed && !isFinishing) {
            // The success and failure screens share the class-name tag. Whichever is added first
            // stays, and a later call of either kind adds nothing.
            val newFragment = AccountValidationFragment.newFailInstance()
            val fragmentManager = supportFragmentManager
            val showFragment: (String) -> Unit = { tag ->
                val transaction = supportFragmentManager.beginTransaction()
                transaction.replace(R.id.validation_fragment_container, newFragment, tag)
                transaction.commitAllowingStateLoss()
            }
            // Only shown once, tagged with the fragment's class name
            if (isDetached(newFragment) && fragmentManager.findFragmentByTag(newFragment.javaClass.simpleName) == null) {
                showFragment(newFragment.javaClass.simpleName)
            }
        }
    }

}
