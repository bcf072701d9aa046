/*
 * Activity that hosts an AdvancedWebView for a case page and serves as the dismissable view of a
 * DismissWithNoDatesHandler presenter. onCreate reads three required extras, builds the presenter,
 * attaches this activity and passes the presenter's values to loadCrCase, which configures the
 * WebView, registers the JavaScript interface, loads the page and installs a CrCaseWebViewClient.
 * Every other callback looks the same WebView up by id and forwards back navigation, file-picker
 * results and the pause, resume and destroy lifecycle to it.
 */
package com.syralor.handset.trips.cr_case.view

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebSettings
import com.syralor.datepickernew.R
import im.delight.android.webview.AdvancedWebView
import unnamed.BaseLoginActivity
import unnamed.DismissLifecycleObserver as CrCaseJsInterface
import unnamed.DismissableView as CrCaseView
import unnamed.CrCaseWebViewClient
import unnamed.DismissWithNoDatesHandler
import unnamed.IconDrawable
import unnamed.ViewFinder

class CRCaseActivity : BaseLoginActivity(), CrCaseView {

    override fun getLayoutResource() = R.layout.activity_cr_case

    override fun getDisplayHomeAsUpEnabled() = true

    /**
     * The toolbar close icon is a glyph from a bundled icon font, drawn white at the normal icon
     * text size.
     */
    override fun getToolbarNavigationIconDrawable(): IconDrawable {
        val typeface = Typeface.createFromAsset(
                assets,
                "fonts/rc-icons-solid.ttf")
        val icon = IconDrawable(this, getString(R.string.rcicons_solid_cross), typeface)
        icon.setColorResource(R.color.white)
        icon.setTextSizeResource(R.dimen.rc_icon_text_normal_size)
        return icon
    }

    override fun getAnalyticsKey() = ""

    /**
     * dismiss closes the whole activity rather than navigating inside the WebView.
     */
    override fun dismiss() = finish()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //Evaluating the arguments
        val crCaseUrl = checkNotNull(intent.getStringExtra("args_cr_case_url"))
        // Like the URL above, each extra is required: checkNotNull throws IllegalStateException
        // when it is absent, so the activity fails in onCreate instead of loading a page without
        // these values.
        val crSecret = checkNotNull(intent.getStringExtra("args_cr_auth_secret"))
        val crEmail = checkNotNull(intent.getStringExtra("args_cr_auth_email"))

        //Getting presenter
        val presenter = DismissWithNoDatesHandler(crCaseUrl, crSecret, crEmail)
        presenter.attachView(this)
        loadCrCase(presenter.titleText, presenter.lifecycleObserver, presenter.sourceApp, presenter.bodyText, presenter.buttonText)
    }

    override fun onBackPressed() {
        // Back first steps through the WebView's own history, and only when there is no earlier
        // page does the activity handle it and close.
        if ((ViewFinder.findInActivity(this, R.id.cr_case_wv_webview) as AdvancedWebView).canGoBack()) {
            (ViewFinder.findInActivity(this, R.id.cr_case_wv_webview) as AdvancedWebView).goBack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Loads the WebView passing the required parameters
     *
     * @param crCaseUrl url to load
     * @param jsObject JS Object to work with the JS interface
     * @param interfaceNameToListen name of the interface implementation
     * @param crSecret secret authentication passed to the WebView client
     * @param email email authentication passed to the WebView client
     */
    fun loadCrCase(crCaseUrl: String, jsObject: CrCaseJsInterface, interfaceNameToListen: String, crSecret: String, email: String) {
        val myWebView = ViewFinder.findInActivity(this, R.id.cr_case_wv_webview) as AdvancedWebView
        myWebView.settings.javaScriptEnabled = true
        myWebView.settings.javaScriptCanOpenWindowsAutomatically = true
        myWebView.settings.domStorageEnabled = true
        // LOAD_CACHE_ELSE_NETWORK serves a cached copy even when it has expired and only goes to
        // the network when nothing is cached.
        myWebView.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        myWebView.settings.useWideViewPort = true
        myWebView.settings.loadWithOverviewMode = true
        // With a wide viewport and overview mode on, an initial scale of 1 percent is raised to
        // the smallest allowed zoom, so the page opens zoomed out to fit the screen width.
        myWebView.setInitialScale(1)

        // The interface is registered before loadUrl because an injected object only becomes
        // visible to scripts on the next page load.
        myWebView.addJavascriptInterface(jsObject, interfaceNameToListen)
        myWebView.loadUrl(crCaseUrl)
        // The client gets the host parsed from the page URL; Uri.getHost returns null when the URL
        // has no host part.
        myWebView.webViewClient = CrCaseWebViewClient(crSecret, email, Uri.parse(crCaseUrl).host)
    }

    /**
     * Answers the file chooser that the WebView opened. There are two kinds of pending callback:
     * the first takes one Uri, the second takes an array of Uris. Whichever one is pending is
     * cleared after it is answered, so a callback is never invoked twice, and results for any
     * other request code are ignored.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        val webView = ViewFinder.findInActivity(this, R.id.cr_case_wv_webview) as AdvancedWebView
        if (requestCode == webView.mRequestCodeFilePicker) {
            if (resultCode == Activity.RESULT_OK) {
                if (intent != null) {
                    if (webView.mFileUploadCallbackFirst != null) {
                        webView.mFileUploadCallbackFirst.onReceiveValue(intent.data)
                        webView.mFileUploadCallbackFirst = null
                    } else if (webView.mFileUploadCallbackSecond != null) {
                        var results: Array<Uri?>? = null
                        try {
                            // A single pick comes back in dataString; a multi-pick comes back in
                            // clipData, so choosing three files gives an array of three Uris. When
                            // neither is present, results stays null.
                            if (intent.dataString != null) {
                                results = arrayOf<Uri?>(Uri.parse(intent.dataString))
                            } else
                                if (intent.clipData != null) {
                                    val numSelectedFiles = intent.clipData!!.itemCount
                                    results = arrayOfNulls(numSelectedFiles)
                                    for (i in 0 until numSelectedFiles) {
                                        results[i] = intent.clipData!!.getItemAt(i).uri
                                    }
                                }
                        } catch (ignored: Exception) {
                        }

                        // Any exception while reading the picks is swallowed, and the callback
                        // still receives whatever results holds at that point.
                        webView.mFileUploadCallbackSecond.onReceiveValue(results)
                        webView.mFileUploadCallbackSecond = null
                    }
                }
            } else {
                // A cancelled or failed pick answers the pending callback with null, which tells
                // the page that no file was chosen.
                if (webView.mFileUploadCallbackFirst != null) {
                    webView.mFileUploadCallbackFirst.onReceiveValue(null)
                    webView.mFileUploadCallbackFirst = null
                } else if (webView.mFileUploadCallbackSecond != null) {
                    webView.mFileUploadCallbackSecond.onReceiveValue(null)
                    webView.mFileUploadCallbackSecond = null
                }
            }
        }

    }


    /**
     * The WebView is paused and resumed together with the activity so its timers and scripts
     * follow the screen's visibility.
     */
    override fun onPause() {
        super.onPause()
        (ViewFinder.findInActivity(this, R.id.cr_case_wv_webview) as AdvancedWebView).onPause()
    }

    override fun onResume() {
        super.onResume()
        (ViewFinder.findInActivity(this, R.id.cr_case_wv_webview) as AdvancedWebView).onResume()
    }

    /**
     * The WebView is detached from its parent and its children are removed before destroy. Each
     * removal is wrapped in its own try so that a failure in one step still lets destroy run.
     */
    public override fun onDestroy() {

        super.onDestroy()

        val webView = ViewFinder.findInActivity(this, R.id.cr_case_wv_webview) as AdvancedWebView

        try {
            (webView.parent as ViewGroup).removeView(webView)
        } catch (ignored: Exception) {

        }

        try {
            webView.removeAllViews()
        } catch (ignored: Exception) {

        }

        webView.destroy()
    }

}
