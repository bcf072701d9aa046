/*
 * Shows a white-backed dialog that confirms deleting the account; its text holds a link to a data
 * request form. Email, password and form URL are read from the fragment arguments in onViewCreated
 * into fields that the link span and deactivateAccount read later, so both rely on that step
 * having run. Go back dismisses the dialog; the deactivate button runs deactivateAccount, which
 * shows a loading screen, sends a deleteUser CRM request off the main thread and, on a reply
 * without an error, opens the home activity with the deactivate banner flag.
 */
package unnamed

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.syralor.datepickernew.R
import com.syralor.handset.account.model.BaseCRMResponse
import com.syralor.handset.account.model.CRMRequest
import com.syralor.handset.home.HomeActivity
import com.syralor.handset.ui.analytics.GAEventTrackedButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class DeactivateAccountFragment : DialogFragment() {

    /**
     * Logs an analytics click on every tap; only with a non-empty URL does it close the dialog and
     * open the form in a custom tab, otherwise the dialog stays open.
     */
    private val dataRequestLink = object : ClickableSpan() {
        override fun onClick(widget: View) {
            AnalyticsHelper.getInstance(context).trackEvent(
                requireContext().getString(
                    R.string.analytics_category_deactivate_account_modal
                ),
                requireContext().getString(R.string.analytics_event_dsr_form_link),
                "Click",
                "1"
            )
            if (!StringUtils.isEmpty(dataRequestUrl)) {
                dismiss()
                CustomTabsLauncher.launchCustomTab(context, Uri.parse(dataRequestUrl))
            }
        }
    }

    /**
     * Runs on every start; when the fragment has no context, the white window background is
     * skipped.
     */
    override fun onStart() {
        super.onStart()
        context?.let { ctx ->
            dialog?.window?.setBackgroundDrawable(ColorDrawable(ctx.getColor(R.color.white)))
        }
    }

    /**
     * Filled from the arguments in onViewCreated, and null before that or when a key is missing.
     */
    private var emailAddress: String? = null
    private var password: String? = null
    private var dataRequestUrl: String? = null
    @JvmField
    var callback: DeactivateCallback? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_deactivate_account, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no arguments bundle, all three fields stay null, so deactivateAccount sends
        // nothing.
        arguments?.apply {
            emailAddress = getString("arg.email_address")
            password = getString("arg.password")
            dataRequestUrl = getString("arg.dataSubjectRequestURL")
        }

        // The movement method set below is what lets the linkified span receive taps; focusable
        // and clickable keep the text view interactive.
        val manageDataText = requireContext()
            .getString(R.string.androidp_preload_deactivate_account_conf_manage_data)
        (ViewFinder.find(this, R.id.deactivate_account_confirmation) as TextView).text =
            AssetTextLoader.linkify(context, manageDataText, dataRequestLink)
        (ViewFinder.find(this, R.id.deactivate_account_confirmation) as TextView).movementMethod =
            LinkMovementMethod.getInstance()
        (ViewFinder.find(this, R.id.deactivate_account_confirmation) as TextView).isFocusable = true
        (ViewFinder.find(this, R.id.deactivate_account_confirmation) as TextView).isClickable = true

        (ViewFinder.find(this, R.id.deactivate_account_button_go_back) as GAEventTrackedButton).setOnClickListener {
            this@DeactivateAccountFragment.dismiss()
        }

        (ViewFinder.find(this, R.id.deactivate_account_button) as GAEventTrackedButton).setOnClickListener {
            // Launched in the lifecycle scope, so the request coroutine is cancelled once the
            // fragment's lifecycle is destroyed.
            lifecycleScope.launch {
                deactivateAccount()
            }
        }
    }

    interface DeactivateCallback {
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private suspend fun deactivateAccount() {
        // State loss is allowed so the commit does not throw if the fragment's state has already
        // been saved.
        childFragmentManager.commit(allowStateLoss = true) {
            replace(
                R.id.fragment_container,
                LoadingFragmentFactory.createFragment(LoadingFragmentFactory.LoadingType.GENERIC, null, null),
                ""
            )
        }

        // Hiding the dialog content leaves only the loading screen in view while the request runs.
        val containerView = ViewFinder.find(this, R.id.containerLayout) as RelativeLayout
        containerView.visibility = View.GONE

        // Without an email or a password the method ends here, after the loading screen is already
        // showing.
        val emailAddress = emailAddress ?: return
        val password = password ?: return
        val request = CRMRequest("deleteUser", lEmailAddress = emailAddress, info = password)
        // blockingGet waits on an IO thread, so the main thread stays free during the CRM call.
        val answer = withContext(Dispatchers.IO) {
            CrmRequestDelegate.doCrmRequest(JSONObject(Gson().toJson(request)), null, Gson(), BaseCRMResponse::class.java).blockingGet()
        }
        // A refused request (an error in the answer, or no network) is not a success.
        val response: BaseCRMResponse? = (answer as? SuccessResponse<BaseCRMResponse>)?.data
        if (response == null) return
        // Any response without an error goes home with the deactivate
        // banner; CLEAR_TOP drops activities above an existing home instance. On an error nothing
        // further happens here.
        if (response?.error == null) {
            startActivity(Intent(context, HomeActivity::class.java).apply {
                putExtra("extra.requested_fragment", 0)
                putExtra("extra.show_deactivate_banner", true)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            })
        }
    }
}
