/*
 * Hosts a booking-details web page in a WebView and turns page, navigation, error and back events
 * into PostBookDetailsAction calls on the view model. The view model answers through two flows.
 * sharedState drives the progress view, toolbar title and icon. effectFlow goes back in the
 * browser, finishes, or loads a URL. The booking request and URL come from intent extras and reach
 * the view model factory on the first use of viewModel. A pending file-chooser callback is shared
 * between the chrome client's chooser hook and the activity result launcher.
 */
package com.syralor.components.postbookdetails

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBindings
import com.syralor.components.R
import com.syralor.components.entities.requests.PostBookingDetailsRequest
import com.syralor.components.network.data.UserAgentBuilderFactory
import com.syralor.ui.utils.CarsWebChromeClient
import kotlinx.coroutines.launch
import unnamed.AppComponent
import unnamed.AppComponentHolder
import unnamed.BaseActivity
import unnamed.BookingDetailsRepository
import unnamed.BookingDetailsViewModelFactory
import unnamed.FileChooserCallback
import unnamed.ResultsStore
import unnamed.SessionStore
import unnamed.experiments
import unnamed.getIntent
import unnamed.storage
import unnamed.PostBookDetailsBinding
import unnamed.ProgressViewBinding
import unnamed.getTintedDrawable

class PostBookDetailsFlow : BaseActivity(R.layout.activity_post_book_details) {
    private val bookingDetailsRequest: PostBookingDetailsRequest? by lazy {
        // On API 34 and up the typed overload is used. Older releases read a plain Parcelable, and
        // the safe cast gives null for a missing or differently typed extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            intent.getParcelableExtra("Extra.Booking.Details", PostBookingDetailsRequest::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("Extra.Booking.Details") as? PostBookingDetailsRequest
        }
    }
    private val bookingDetailsUrl by lazy { intent.getStringExtra("Extra.Booking.DetailsUrl") }

    /**
     * These four initializers run when the activity object is built, before onCreate. The
     * component holder must already return an AppComponent then, or the cast throws.
     */
    private val dataSource = BookingDetailsRepository((AppComponentHolder.Provider.component() as AppComponent).storage())
    private val analytics = ResultsStore((AppComponentHolder.Provider.component() as AppComponent).analytics)
    private val experimentSeed = (AppComponentHolder.Provider.component() as AppComponent).experiments().experimentSeed
    private val session = SessionStore((AppComponentHolder.Provider.component() as AppComponent).storage())

    private val userAgentBuilder by lazy { UserAgentBuilderFactory.build(this) }

    /**
     * The view model is created on first access, not here. At that point the factory reads the
     * lazy request and URL from the intent, and the instance is kept in this activity's
     * ViewModelStore across configuration changes.
     */
    internal val viewModel by ViewModelLazy(
        PostBookDetailsFlowViewModel::class,
        ViewModelStoreProvider(this),
        {
            BookingDetailsViewModelFactory(
                bookingDetailsRequest,
                dataSource,
                session,
                analytics,
                (AppComponentHolder.Provider.component() as AppComponent).tripListRepository,
                bookingDetailsUrl,
            )
        },
        ViewModelExtrasProvider(this),
    )

    /**
     * Holds the WebView's file-chooser callback between launching the picker and receiving its
     * result. It is null when nothing is pending.
     */
    private var fileUploadCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Registered during construction because the Activity Result API requires registration before
     * the activity is started.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        fileUploadCallback?.onReceiveValue(
            WebChromeClient.FileChooserParams.parseResult(result.resultCode, result.data)
        )
        // Cleared so a later result cannot answer the same callback twice.
        fileUploadCallback = null
    }

    private val webViewClient = object : WebViewClient() {
        override fun onLoadResource(view: WebView?, url: String?) {
            // Runs for each loaded resource, not once per page. The viewport meta and the style
            // hiding header and footer can therefore be appended many times, and the script result
            // is ignored.
            val js = "var meta = document.createElement('meta'); meta.setAttribute('name', 'viewport'); meta.setAttribute('content', 'width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no'); document.getElementsByTagName('head')[0].appendChild(meta); " +
                    "var style = document.createElement('style'); style.innerHTML = 'header {display: none;} footer {display: none;}'; document.head.appendChild(style);"
            binding.webView.evaluateJavascript(js) { }
            super.onLoadResource(view, url)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            viewModel.handleAction(PostBookDetailsAction.OnPageFinishedLoading(view?.title))
            super.onPageFinished(view, url)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            viewModel.handleAction(PostBookDetailsAction.OnPageStartedLoading(url))
            super.onPageStarted(view, url, favicon)
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            // If error is null, Kotlin's toString turns it into the text "null" as the message.
            viewModel.handleAction(PostBookDetailsAction.OnErrorReceived(error.toString()))
            super.onReceivedError(view, request, error)
        }

        override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
            val statusCode = errorResponse?.statusCode
            if (statusCode != null) {
                // Only 5xx responses are reported. A 503 sends "Server Error: Status Code = 503,
                // URL = …", while a 404 or a missing response sends nothing.
                if (statusCode in 500..599) {
                    viewModel.handleAction(
                        PostBookDetailsAction.OnErrorReceived("Server Error: Status Code = $statusCode, URL = ${request?.url}")
                    )
                }
            }
            super.onReceivedHttpError(view, request, errorResponse)
        }

        @SuppressLint("booking:log")
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val intent = request.getIntent()
            // Returning true tells the WebView the URL was handled here and must not be loaded. A
            // null intent leaves the decision to the default client.
            return if (intent != null) {
                // A failed launch is reported as an error action, but the URL still counts as
                // handled.
                try { startActivity(intent) } catch (e: ActivityNotFoundException) {
                    viewModel.handleAction(PostBookDetailsAction.OnErrorReceived("No application installed to open phone number or email"))
                    PostBookDetailsFlow::class.simpleName
                    e.message
                }
                true
            } else {
                super.shouldOverrideUrlLoading(view, request)
            }
        }
    }

    internal lateinit var binding: PostBookDetailsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout is inflated with no parent so its root becomes the content view. bindViews
        // must succeed before any use of binding below.
        val root = layoutInflater.inflate(R.layout.activity_post_book_details, null, false)
        binding = bindViews(root)
        setContentView(root)

        // Hardware back and the toolbar arrow send the same action with the current URL and
        // canGoBack. The view model then chooses between going back in the browser and finishing.
        onBackPressedDispatcher.addCallback(this, BackPressedCallback(this))
        binding.toolbar.setNavigationOnClickListener { viewModel.handleAction(PostBookDetailsAction.OnBackPressed(binding.webView.url, binding.webView.canGoBack())) }

        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.userAgentString = userAgentBuilder.build()
        binding.webView.webViewClient = webViewClient
        // With multiple windows enabled, new-window requests reach the chrome client. That client
        // is given EventForwarder for URL overrides and this activity's file-chooser handler.
        binding.webView.settings.setSupportMultipleWindows(true)
        binding.webView.webChromeClient = CarsWebChromeClient(
            onShouldOverrideUrl = EventForwarder(this),
            onShowFileChooserCallback = fileChooserCallback(),
        )

        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED and restarts on each
            // return to that state, so the views are not touched while stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.sharedState.collect {
                    binding.progress.rootView.visibility = if (it.isLoading) View.VISIBLE else View.GONE
                    binding.toolbar.title = it.toolbarTitle
                    // The icon resource comes from the state and is re-tinted white on each
                    // emission.
                    binding.toolbar.navigationIcon = getTintedDrawable(this@PostBookDetailsFlow, it.toolbarIconId, getColor(R.color.white))
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.effectFlow.collect {
                    when (it) {
                        PostBookDetailsEffect.GoBackInBrowser -> binding.webView.goBack()
                        PostBookDetailsEffect.FinishFlow -> finish()
                        PostBookDetailsEffect.EndpointErrorReceived -> {
                            // The result code is set before finish so the calling activity
                            // receives it.
                            setResult(9003)
                            finish()
                        }

                        is PostBookDetailsEffect.OpenUrl -> {
                            // The seed cookie is set for the target URL before loading so the
                            // first request already carries it. The effect's headers go with that
                            // load.
                            CookieManager.getInstance().setCookie(it.url, "tj_seed=$experimentSeed")
                            binding.webView.loadUrl(it.url, it.headers)
                        }
                    }
                }
            }
        }
    }

    // Looks up the required child views of the inflated layout and fails with the missing view's name.
    private fun bindViews(view: View): PostBookDetailsBinding {
        // id always holds the ID just looked up, so the exception names the first missing view. If
        // the toolbar is absent, for example, the message names the toolbar ID.
        var id = R.id.progress_view
        val progressView = ViewBindings.findChildViewById<View>(view, id)
        if (progressView != null) {
            val progress = ProgressViewBinding.bind(progressView)
            id = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<Toolbar>(view, id)
            if (toolbar != null) {
                id = R.id.webView
                val webView = ViewBindings.findChildViewById<WebView>(view, id)
                if (webView != null) {
                    // The root is cast to LinearLayout, so a root of another type throws
                    // ClassCastException here instead.
                    return PostBookDetailsBinding(view as LinearLayout, progress, toolbar, webView)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Any still-pending callback is answered with null first, so an earlier chooser request is
     * closed rather than left open. The handler returns true when the picker launched. When no
     * activity can handle the intent, it drops the stored callback and returns false.
     */
    private fun fileChooserCallback(): FileChooserCallback = { callback, fileChooserParams ->
        fileUploadCallback?.onReceiveValue(null)
        fileUploadCallback = callback
        try {
            resultLauncher.launch(fileChooserParams!!.createIntent())
            true
        } catch (e: ActivityNotFoundException) {
            fileUploadCallback = null
            false
        }
    }
}
