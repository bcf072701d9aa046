/*
 * Shows a 3-D Secure challenge page in a WebView. onCreate reads the HTML and redirect URL from
 * the arguments. onViewCreated then sets up the toolbar and builds the presenter from those values
 * plus listener and analytics. As a ThreeDsChallengeView, it loads HTML into the WebView and
 * installs a client. That client compares each navigated URL with the presenter's redirect URL and
 * reports success, while the toolbar's back button reports cancel.
 */
package unnamed

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.syralor.handset.threeds.R

class ThreeDsChallengeFragment : ThreeDsChallengeView, Fragment() {

    var redirectUrl: String? = null
    var html: String? = null

    /**
     * These must be assigned before onViewCreated, which reads listener and analytics to build the
     * presenter; reading a lateinit field before assignment throws.
     */
    lateinit var listener: ChallengeListener
    lateinit var presenter: ThreeDsChallengePresenter
    lateinit var analytics: AnalyticsLogger

    override fun loadHtml(html: String) {
        (FragmentViews.findView(this, R.id.webView) as WebView).loadData(html, "text/html", "UTF-8")
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun setupWebView() {
        val webView = R.id.webView
        (FragmentViews.findView(this, webView) as WebView).webViewClient =
            object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    request: WebResourceRequest?
                ): Boolean {

                    val challengePresenter = presenter
                    // Query and fragment are dropped, so a URL carrying a query string matches a
                    // redirect URL with the same scheme, host and path. A null request becomes the
                    // string "null".
                    val parsedUrl = Uri.parse(request?.url.toString())
                        .let {
                            Uri.Builder()
                                .scheme(it.scheme)
                                .authority(it.authority)
                                .path(it.path)
                                .build()
                        }

                    // Success is reported without blocking the load; the return value comes from
                    // the default WebViewClient behaviour.
                    if (challengePresenter.redirectUrl == parsedUrl.toString()) challengePresenter.listener.onSuccess()

                    return super.shouldOverrideUrlLoading(view, request)
                }
            }

        (FragmentViews.findView(this, webView) as WebView).settings.javaScriptEnabled = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments leave both fields null, and the presenter receives those nulls.
        redirectUrl = arguments?.getString("extra_redirect_url")
        html = arguments?.getString("extra_html")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.three_ds_challenge_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        FragmentViews.findView(this, R.id.threeDsToolbarContainer).findViewById<Toolbar>(R.id.toolbar)
            .apply {
                this.navigationIcon = ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.back_arrow_toolbar
                )
                this.title = getString(R.string.androidp_preload_paymentdetails_1)
                // The back click reads presenter, so it relies on the assignment that follows this
                // block.
                setNavigationOnClickListener { presenter.listener.onCancel() }
            }

        // The presenter is created last; it must exist before any URL check in the WebView client
        // or any back click reads it.
        presenter = ThreeDsChallengePresenter(
            this,
            html,
            redirectUrl,
            listener,
            analytics
        )
    }

    companion object {
        const val defaultFlags = 0
    }
}
