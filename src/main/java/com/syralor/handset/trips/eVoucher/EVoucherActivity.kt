/*
 * Activity that shows a trip's e-voucher in a visible AdvancedWebView and uses a second,
 * off-screen WebView, created on first use, to print it or export it as a PDF. onCreate decodes
 * the trip from JSON, builds an EVoucherPresenter with the voucher URL, attaches this activity and
 * loads the presenter's URL into the visible view. A menu choice notifies the model and hands
 * printClient or pdfClient to presenter.loadWithClient. Once a page finishes in the off-screen
 * WebView, the client set there either opens the system print dialog or writes a PDF file.
 */
package com.syralor.handset.trips.eVoucher

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.print.PdfPrinter
import android.print.PrintAttributes
import android.print.PrintManager
import android.view.Menu
import android.view.MenuItem
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.gson.Gson
import com.syralor.datepickernew.R
import com.syralor.handset.model.response.Trip
import im.delight.android.webview.AdvancedWebView
import java.io.File
import unnamed.NetworkChecker
import unnamed.BaseLoginActivity
import unnamed.DispatchingListener
import unnamed.EVoucherModel
import unnamed.EVoucherPresenter
import unnamed.EVoucherTask
import unnamed.EVoucherView
import unnamed.ViewFinder

/**
 * Shows the e-voucher of a trip and lets the user print it or export it as a PDF.
 */
class EVoucherActivity : BaseLoginActivity(), EVoucherView {

    override fun getAnalyticsKey() = "EvoucherContractWebView"


    override fun getDisplayHomeAsUpEnabled() = true


    override fun getLayoutResource() = R.layout.activity_evoucher


    override fun getToolbarTitle() = R.string.androidp_preload_app_trips_details_button_evoucher

    // Off-screen WebView used to render the voucher for printing or PDF export
    private val webViewHolder = lazy { WebView(this) }

    /**
     * Assigned in onCreate, so the menu handlers that use it only work after creation.
     */
    private lateinit var presenter : EVoucherPresenter
    @JvmField var voucherFile: File? = null
    /**
     * Decoded from the "args.trip" extra; Gson returns null when that extra is missing, which
     * hides the print action and makes pdfClient do nothing.
     */
    @JvmField var trip: Trip? = null

    /**
     * Prints the finished page under the job name "voucher_" plus the booking reference, for
     * example "voucher_X1" for reference X1. The isFinishing check stops the print dialog from
     * opening while the activity is closing.
     */
    val printClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = false
        override fun onPageFinished(view: WebView, url: String) {
            val trip = trip!!
            val printManager = this@EVoucherActivity.getSystemService(Context.PRINT_SERVICE) as PrintManager
            val jobName = "voucher_" + trip.booking.reference
            val printAdapter = view.createPrintDocumentAdapter(jobName)
            if (!isFinishing) {
                printManager.print(jobName, printAdapter, PrintAttributes.Builder().build())
            }
        }
    }

    /**
     * Renders the finished page to an A4 PDF at 600 by 600 dpi with no margins and stores it in
     * the root of the app's external files directory as "voucher_" plus the booking reference plus
     * ".pdf". A DispatchingListener bound to this activity receives the printer's result.
     */
    val pdfClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = false
        override fun onPageFinished(webView: WebView, url: String) {
            val trip = trip ?: return
            val listener = DispatchingListener(4, this@EVoucherActivity)
            val jobName = "voucher_" + trip.booking.reference + ".pdf"

            val attributes = PrintAttributes.Builder()
                    .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                    .setResolution(PrintAttributes.Resolution("pdf", "pdf", 600, 600))
                    .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                    .build()
            // getExternalFilesDir returns null when shared storage is not available.
            val directory = applicationContext.getExternalFilesDir(null)
            val printer = PdfPrinter(attributes, listener)
            val printAdapter = webView.createPrintDocumentAdapter(jobName)
            printer.generatePdf(printAdapter, directory, jobName)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = this.intent
        trip = Gson().fromJson(intent.getStringExtra("args.trip"),
                Trip::class.java)
        val evoucherLanguage = intent.getStringExtra("args.language_chosen_by_user")
        // A missing URL extra becomes an empty string, so the presenter always receives a non-null
        // URL.
        val evoucherUrlToLoad = intent.getStringExtra("args.evoucher_url_to_load") ?: ""

        presenter = EVoucherPresenter(EVoucherModel(this), evoucherUrlToLoad)
        presenter.attachView(this)

        (presenter.attachedView() as EVoucherView).loadVoucherUrl(presenter.url)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_evoucher, menu)
        // The print action stays visible only when the trip, its additionalAppInfo and its
        // bookingStatus are all present and the status is confirmed; any null in that chain hides
        // it.
        if (trip == null || trip!!.additionalAppInfo == null ||
                trip!!.additionalAppInfo.bookingStatus == null
                || !trip!!.additionalAppInfo.bookingStatus.isConfirmed()) {
            menu.findItem(R.id.action_print).isVisible = false
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_print -> {
                // The model is notified first, then the presenter starts loading with the client
                // that decides what happens when the page has loaded.
                presenter.model.onPrintSelected()
                presenter.loadWithClient(printClient)
                true
            }
            R.id.action_email -> {
                presenter.model.onEmailSelected()
                presenter.loadWithClient(pdfClient)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun showPleaseWait() {
        this.showInfoSnackbar(R.string.androidp_preload_pleasewait)
    }

    override fun setBackgroundWebViewClient(client: WebViewClient?) {
        // Reading value creates the off-screen WebView on first use, bound to this activity.
        webViewHolder.value.webViewClient = client
    }

    override fun loadBackgroundUrl(url: String) {
        webViewHolder.value.loadUrl(url)
    }

    override fun loadVoucherUrl(url: String) {
        val webView = ViewFinder.findView(this, R.id.activity_evoucher_webview) as AdvancedWebView
        webView.loadUrl(url)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {

        super.onActivityResult(requestCode, resultCode, intent)
        // After request 121 returns, whatever its result code, an EVoucherTask is posted to run
        // after 60000 ms, which is one minute.
        if (requestCode == 121) {
            Handler().postDelayed(EVoucherTask(this, 0), 60000)
        }
    }

    override fun showNetworkError() {
        this.showErrorSnackbar(R.string.androidp_preload_networkerror)
    }

    override fun isOnline(): Boolean {
        return NetworkChecker.isNetworkAvailable(this)
    }

    override fun onDestroy() {
        // The off-screen WebView is only destroyed if it was created, so no WebView is built here
        // just to be destroyed.
        if (webViewHolder.isInitialized()) {
            webViewHolder.value.destroy()
        }
        super.onDestroy()
    }
}
