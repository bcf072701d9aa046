/*
 * Activity that shows rental search results in a WebView, driven by a view model. In onCreate it
 * binds the views, logs an "open" action, starts fetching the results URL and wires the back and
 * toolbar handlers. The WebView client turns page start, finish and error callbacks into view
 * model events. The activity observes toolbar state and navigation effects; an OpenUrl effect sets
 * a seed cookie and loads the page.
 */
package com.syralor.components.searchresultsurl

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import com.syralor.components.R
import com.syralor.components.entities.events.request.UserActionEvent
import com.syralor.components.entities.events.request.UserActionParameters
import com.syralor.components.entities.requests.SearchResultUrlRequest
import com.syralor.components.network.data.UserAgentBuilderFactory
import com.syralor.components.searchresultsurl.data.SearchUrlInput
import com.syralor.ui.utils.CarsWebChromeClient
import kotlinx.coroutines.launch
import unnamed.AppComponent
import unnamed.AppComponentHolder
import unnamed.BaseActivity
import unnamed.BookingDetailsRepository
import unnamed.EventObserver
import unnamed.ProgressViewBinding
import unnamed.ResultsStore
import unnamed.SearchResultsFlowBinding
import unnamed.SearchResultsViewModelFactory
import unnamed.SessionStore
import unnamed.appConfig
import unnamed.experiments
import unnamed.getIntent
import unnamed.navigator
import unnamed.resultsCache
import unnamed.searchResultsRepository
import unnamed.storage

class SearchResultsFlow : BaseActivity(R.layout.activity_search_results_flow) {

    /**
     * The view model is created on first call to getViewModel(). The factory lambda, and with it
     * the lazy searchInput and shouldShowNewTripList, is evaluated only then. The stored factory
     * is used only when the store does not already hold the view model.
     */
    internal val viewModelLazy = ViewModelLazy(
        SearchResultsViewModel::class,
        ViewModelStoreGetter(this),
        {
            SearchResultsViewModelFactory(
                searchInput,
                sessionStore,
                resultsStore,
                (AppComponentHolder.Provider.component() as AppComponent).searchResultsRepository(),
                analyticsHelper,
                appConfig,
                shouldShowNewTripList
            )
        },
        CreationExtrasGetter(this)
    )

    lateinit var binding: SearchResultsFlowBinding

    private val navigator = (AppComponentHolder.Provider.component() as AppComponent).navigator()

    /**
     * Read lazily from the launching intent, so nothing is parsed until the view model factory
     * needs it.
     */
    private val searchInput by lazy {
        // On API 34 and above the typed lookup is used. Below it, the untyped lookup plus a safe
        // cast gives null for a value of the wrong type.
        val input = if (Build.VERSION.SDK_INT >= 34) {
            intent.getParcelableExtra(Search, SearchUrlInput::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>(Search) as? SearchUrlInput
        }
        // A missing extra, or one of another type, fails on first access rather than yielding a
        // half-built view model.
        input ?: throw IllegalStateException("Search should not be null")
    }

    private val shouldShowNewTripList by lazy { intent.getBooleanExtra(ShouldShowNewTripList, false) }

    /**
     * Field initializers run at construction, before onCreate. Each looks up the app component on
     * its own.
     */
    val sessionStore = SessionStore((AppComponentHolder.Provider.component() as AppComponent).storage())

    val resultsStore = BookingDetailsRepository((AppComponentHolder.Provider.component() as AppComponent).storage())

    private val analyticsHelper = ResultsStore((AppComponentHolder.Provider.component() as AppComponent).resultsCache())

    val experimentSeed = (AppComponentHolder.Provider.component() as AppComponent).experiments().experimentSeed

    private val appConfig = (AppComponentHolder.Provider.component() as AppComponent).appConfig()

    private val userAgentBuilder by lazy { UserAgentBuilderFactory.build(this) }

    private val webViewClient = object : WebViewClient() {
        // Runs for every resource the page loads, so the script below is evaluated again on each
        // load.
        override fun onLoadResource(view: WebView?, url: String?) {
            // Forces a mobile viewport and hides the page's own header and footer
            binding.webView.evaluateJavascript(
                "var meta = document.createElement('meta'); meta.setAttribute('name', 'viewport'); meta.setAttribute('content', 'width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no'); document.getElementsByTagName('head')[0].appendChild(meta); var style = document.createElement('style'); style.innerHTML = 'header {display: none;} footer {display: none;}'; document.head.appendChild(style);"
            ) { }
            super.onLoadResource(view, url)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            getViewModel().onEvent(SearchResultsUrlEvent.OnPageFinishedLoading(view?.title))
            super.onPageFinished(view, url)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            getViewModel().onEvent(SearchResultsUrlEvent.OnPageStartedLoading(url))
            super.onPageStarted(view, url, favicon)
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            // Only failures of the main document are reported. A failing image or script on the
            // page does not end up as a page failure.
            if (request?.isForMainFrame == true) {
                getViewModel().onEvent(SearchResultsUrlEvent.OnPageFailedLoading(request.url.toString()))
            }
            super.onReceivedError(view, request, error)
        }

        override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, response: WebResourceResponse?) {
            val statusCode = response?.statusCode
            // Only statuses from 500 to 599 are reported. For example, 503 sends an error event,
            // while 404 falls through with no event.
            val isServerError = statusCode != null && statusCode in "500".toInt().."599".toInt()

            if (isServerError) {
                getViewModel().onEvent(
                    SearchResultsUrlEvent.OnErrorReceived("Server Error: Status Code = $statusCode, URL = ${request?.url}")
                )
            }

            super.onReceivedHttpError(view, request, response)
        }

        @SuppressLint("booking:log")
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val url = request.url.toString()

            // A booking is added only when both query parameters are present. For example, a
            // confirmation URL that lacks "booking.reference" sends nothing.
            if (url.contains("ConfirmationDetails.do")) {
                val email = request.url.getQueryParameter("booking.contact.email")
                val reference = request.url.getQueryParameter("booking.reference")
                if (email != null && reference != null) {
                    getViewModel().onEvent(SearchResultsUrlEvent.AddBookingToTripList(email, reference))
                }
            }

            // When the request maps to an intent, another app handles it and true stops the
            // WebView from loading the URL. Otherwise the default handling lets the WebView load
            // it itself.
            val intent = request.getIntent()
            return intent?.let {
                try {
                    startActivity(it)
                } catch (exception: ActivityNotFoundException) {
                    // If no app can take the intent, the view model is told, and the method still
                    // returns true, so the WebView does not attempt the URL either.
                    getViewModel().onEvent(SearchResultsUrlEvent.OnErrorReceived("No application installed to open phone number or email"))
                    SearchResultsFlow::class.simpleName
                    exception.message
                }
                true
            } ?: run {
                super.shouldOverrideUrlLoading(view, request)
            }
        }
    }

    internal fun getViewModel(): SearchResultsViewModel {
        return viewModelLazy.value
    }

    /** The flow drives its toolbar itself (title, icon, navigation); it is not the action bar. */
    override fun isStandaloneToolbar() = true

    /**
     * The order matters: views are bound before setContentView, and the WebView client and
     * settings are in place before the OpenUrl effect can trigger loadUrl.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val view = layoutInflater.inflate(R.layout.activity_search_results_flow, null, false)
        // id always holds the view being looked up, so when a lookup fails it names the first
        // missing view for the error below.
        var id = R.id.progress_view
        val progressView = ViewBindings.findChildViewById<View>(view, id)
        if (progressView != null) {
            val progressViewBinding = ProgressViewBinding.bind(progressView)
            id = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<Toolbar>(view, id)
            if (toolbar != null) {
                id = R.id.webView
                val webView = ViewBindings.findChildViewById<WebView>(view, id)
                if (webView != null) {
                    val root = view as LinearLayout
                    binding = SearchResultsFlowBinding(
                        root,
                        progressViewBinding,
                        toolbar,
                        webView
                    )

                    setContentView(root)

                    // Logs the screen being opened, then starts the URL fetch in the view model's
                    // scope. That coroutine is cancelled when the view model is cleared, not when
                    // the activity is recreated. The drivers' age is converted with toInt() for
                    // the request.
                    getViewModel().apply {
                        val event = UserActionEvent(UserActionParameters(screenName, "", funnel, "open", ""))
                        userActionLogging.logUserAction(event)

                        val request = SearchResultUrlRequest(
                            searchUrlInput.dropOffInformation,
                            searchUrlInput.driversAge.toInt(),
                            searchUrlInput.pickUpInformation
                        )

                        viewModelScope.launch { fetchUrl(request) }
                    }

                    onBackPressedDispatcher.addCallback(this, BackPressCallback(this))

                    // The view model gets the current URL and whether the WebView has history, so
                    // it can choose between going back in the page and leaving the flow.
                    binding.toolbar.setNavigationOnClickListener { getViewModel().onEvent(SearchResultsUrlEvent.OnBackPressed(binding.webView.url, binding.webView.canGoBack())) }

                    binding.webView.run {
                        // JavaScript must be on for the page and for the viewport and style script
                        // that is injected on each resource load.
                        settings.javaScriptEnabled = true
                        settings.userAgentString = userAgentBuilder.build()
                        webViewClient = this@SearchResultsFlow.webViewClient
                        // With multiple-window support on, requests for a new window go to the
                        // chrome client instead of replacing the current page.
                        settings.setSupportMultipleWindows(true)
                        webChromeClient = CarsWebChromeClient(
                            TitleChangedHandler(this@SearchResultsFlow, this)
                        )
                    }

                    // Toolbar updates are tied to this activity's lifecycle, so they stop when it
                    // is destroyed.
                    getViewModel().uiState.observe(this, FunctionObserver(ToolbarStateHandler(this)))

                    getViewModel().navigation.observe(this, EventObserver<SearchResultsEffect> {
                        when (it) {
                            SearchResultsEffect.GoBackInBrowser -> binding.webView.goBack()
                            SearchResultsEffect.FinishFlow -> finish()
                            SearchResultsEffect.GoToTripList -> navigator.goToTripList(this)
                            SearchResultsEffect.GoToSearchScreen -> navigator.goToSearchScreen(this)
                            is SearchResultsEffect.OpenUrl -> {
                                // The cookie is set before loadUrl, so the very first request for
                                // the page already carries the experiment seed.
                                CookieManager.getInstance().setCookie(it.url, "tj_seed=$experimentSeed")
                                binding.webView.loadUrl(it.url, it.headers)
                            }
                        }
                    })
                    // Returning here skips the missing-view error, which is reached only when a
                    // lookup above returned null.
                    return
                }
            }
        }
        // Reports the resource name of the view recorded in id, for example the toolbar when it is
        // missing from the layout.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    companion object {
        /**
         * Keys shared by launch and by the lazy readers of searchInput and shouldShowNewTripList.
         */
        private const val Search = "Extra.Search"
        private const val ShouldShowNewTripList = "Extra.ShouldShowNewTripList"

        @JvmStatic
        fun launch(host: Activity, input: SearchUrlInput?, shouldShowNewTripList: Boolean) {
            val intent = Intent(host, SearchResultsFlow::class.java)
            intent.putExtra(Search, input)
            intent.putExtra(ShouldShowNewTripList, shouldShowNewTripList)
            host.startActivity(intent)
        }
    }
}
