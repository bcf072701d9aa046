/*
 * Turns WebView page events and the search-URL request into toolbar state, one-shot navigation
 * effects and analytics or error logs. onEvent dispatches on the event type: a page start picks
 * the toolbar icon from the URL and may load booking details or redirect to the trip list, while
 * fetchUrl requests the web results page. Toolbar state lives in LiveData seeded in init, and each
 * change copies the current state, so untouched fields keep their values. Two flags carry across
 * events: pendingTripRefresh, set when a booking is saved and consumed on the next /my-booking
 * page, and bookingLoaded, which gates the booking details load.
 */
package com.syralor.components.searchresultsurl

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syralor.components.R
import com.syralor.components.entities.events.request.ErrorCause
import com.syralor.components.entities.events.request.ErrorContext
import com.syralor.components.entities.events.request.ErrorEvent
import com.syralor.components.entities.events.request.ErrorParameters
import com.syralor.components.entities.events.request.UserActionEvent
import com.syralor.components.entities.events.request.UserActionParameters
import com.syralor.components.entities.requests.BookingDetailsRequest
import com.syralor.components.entities.requests.SearchResultUrlRequest
import com.syralor.components.network.data.NetworkResponse
import com.syralor.components.searchresultsurl.data.SearchUrlInput
import kotlinx.coroutines.launch

import java.net.URL

import unnamed.BookingDetailsLoader
import unnamed.BookingDetailsRepository
import unnamed.Event
import unnamed.ErrorEventLogger
import unnamed.SearchUrlService
import unnamed.SerializableFactory
import unnamed.TextActions
import unnamed.ToolbarState
import unnamed.UserActionEventLogger
import unnamed.getBookingConfirmCode
import unnamed.isBookingConfirmationUrl

internal class SearchResultsViewModel(
    val searchUrlInput: SearchUrlInput,
    val searchUrlRepository: SearchUrlService,
    val bookingDetailsRepository: BookingDetailsRepository,
    val tripListRepository: TextActions,
    val headersRepository: SerializableFactory,
    val userActionLogging: UserActionEventLogger,
    private val errorLogging: ErrorEventLogger,
    private val fromBookingFlow: Boolean
) : ViewModel() {
    /**
     * While false, a confirmation page opened outside the booking flow starts a booking details
     * load; a back press from a confirmation page sets it back to false.
     */
    var bookingLoaded: Boolean = false
    /**
     * Set when a booking is saved to the trip list; the next /my-booking page start clears it and
     * sends the user to the trip list once.
     */
    var pendingTripRefresh: Boolean = false

    private val mutableUiState = MutableLiveData<ToolbarState>()
    val uiState: LiveData<ToolbarState> = mutableUiState
    private val mutableNavigation = MutableLiveData<Event<SearchResultsEffect>>()
    val navigation: LiveData<Event<SearchResultsEffect>> = mutableNavigation

    /**
     * The !! relies on init having seeded a value before any event or fetch reads it.
     */
    private val currentState
        get() = mutableUiState.value!!

    /**
     * screenName tags every user-action and error event logged here; funnel tags the user-action
     * ones.
     */
    val screenName = "bookingWebFunnel"
    val funnel = "web-funnel"

    init {
        // Starting toolbar: back arrow, no title, not loading.
        mutableUiState.value = ToolbarState(toolbarIconId = R.drawable.back_arrow_toolbar, toolbarTitle = null, isLoading = false)
    }

    fun onEvent(event: SearchResultsUrlEvent) {
        when (event) {
            is SearchResultsUrlEvent.OnPageStartedLoading -> {
                val url = event.url
                try {
                    val userActionParameters = UserActionParameters(
                        screenName,
                        URL(url).path,
                        funnel,
                        "navigate",
                        ""
                    )
                    userActionLogging.logUserAction(
                        UserActionEvent(parameters = userActionParameters)
                    )
                } catch (exception: Exception) {
                    exception.toString()
                }
                when {
                    // The first matching branch wins, so a URL that is both a confirmation URL and
                    // contains "/my-booking" gets the close icon and the booking handling.
                    url.isBookingConfirmationUrl() -> {
                        postUiState(currentState.copy(toolbarIconId = R.drawable.bui_close))
                        val refCode = url.getBookingConfirmCode()
                        // Inside the booking flow the reference code goes to
                        // tripListRepository.showError; outside it, details load only while
                        // bookingLoaded is false. An empty code skips both.
                        if (fromBookingFlow && refCode.isNotEmpty()) {
                            tripListRepository.showError(refCode)
                        }
                        if (!fromBookingFlow && !bookingLoaded && refCode.isNotEmpty()) {
                            val request = BookingDetailsRequest(referenceNumber = refCode)
                            // Launched in viewModelScope, so the load is cancelled when the view
                            // model is cleared.
                            viewModelScope.launch { BookingDetailsLoader(this@SearchResultsViewModel, request).load() }
                        }
                    }
                    // The == true check lets a null url fall through to the else branch.
                    url?.contains ("/my-booking") == true -> {
                        postUiState(currentState.copy(toolbarIconId = R.drawable.back_arrow_toolbar))
                        if (pendingTripRefresh) {
                            // The flag is cleared before emitting, so later /my-booking pages do
                            // not redirect again.
                            pendingTripRefresh = false
                            emitNavigation(SearchResultsEffect.GoToTripList)
                        }
                        val userActionParameters = UserActionParameters(
                            screenName,
                            "",
                            funnel,
                            "manage-booking",
                            ""
                        )
                        userActionLogging.logUserAction(
                            UserActionEvent(parameters = userActionParameters)
                        )
                    }
                    // These pages get the close icon but no booking load.
                    url?.contains("/ConfirmationDetails.do?") == true -> {
                        postUiState(currentState.copy(toolbarIconId = R.drawable.bui_close))
                    }
                    else -> {
                        postUiState(currentState.copy(toolbarIconId = R.drawable.back_arrow_toolbar))
                    }
                }
            }
            is SearchResultsUrlEvent.OnPageFinishedLoading -> postUiState(
                currentState.copy(toolbarTitle = event.pageTitle?.split(" | ")
                    ?.firstOrNull { it != "carhire.example" })
            )
            is SearchResultsUrlEvent.OnShouldOverrideUrlLoading -> event.url?.let {
                val userActionParameters = UserActionParameters(
                    screenName,
                    it,
                    funnel,
                    "open-external-browser",
                    ""
                )
                userActionLogging.logUserAction(
                    UserActionEvent(parameters = userActionParameters)
                )
            }
            is SearchResultsUrlEvent.OnBackPressed -> {
                val currentUrl = event.currentUrl
                when {
                    // From a confirmation URL, back returns to the search screen and allows a
                    // later confirmation page to load details again.
                    currentUrl.isBookingConfirmationUrl() -> {
                        bookingLoaded = false
                        emitNavigation(SearchResultsEffect.GoToSearchScreen)
                    }
                    // From a ConfirmationDetails page, back ends the flow instead of going back in
                    // browser history.
                    currentUrl?.contains("/ConfirmationDetails.do?") == true -> {
                        emitNavigation(SearchResultsEffect.FinishFlow)
                    }
                    else -> {
                        // Elsewhere, back walks the WebView history and ends the flow only when
                        // there is none.
                        if (event.browserCanGoBack) {
                            emitNavigation(SearchResultsEffect.GoBackInBrowser)
                        } else {
                            emitNavigation(SearchResultsEffect.FinishFlow)
                        }
                    }
                }
            }
            is SearchResultsUrlEvent.OnPageFailedLoading -> {
                // Same pattern as page start: a null url logs nothing, and a malformed one is
                // caught so no failure event is sent.
                event.url?.let {
                    try {
                        val userActionParameters = UserActionParameters(
                            screenName,
                            URL(it).path,
                            funnel,
                            "failure",
                            ""
                        )
                        userActionLogging.logUserAction(
                            UserActionEvent(parameters = userActionParameters)
                        )
                    } catch (exception: Exception) {
                        exception.toString()
                    }
                }
            }
            is SearchResultsUrlEvent.OnErrorReceived -> {
                reportServerError(event.code)
            }
            is SearchResultsUrlEvent.AddBookingToTripList -> {
                // The flag is raised before saving, so the next /my-booking page start sends the
                // user to the trip list.
                pendingTripRefresh = true
                tripListRepository.saveValue(event.email, event.referenceNumber)
            }
        }
    }

    /**
     * Asks the BFF for the web results page of the search and opens it with the session's
     * headers; the toolbar shows progress meanwhile. A failed answer is reported as a server error.
     */
    suspend fun fetchUrl(request: SearchResultUrlRequest) {
        // The loading flag frames only the suspending request; because postUiState sets
        // LiveData.value, this must resume on the main thread.
        postUiState(currentState.copy(isLoading = true))
        val response = searchUrlRepository.requestSearchUrl(false, request)
        postUiState(currentState.copy(isLoading = false))
        // A success opens the returned URL with the headers from headersRepository.create(); any
        // other response is logged with its toString() as the cause.
        if (response is NetworkResponse.Success) {
            @Suppress("UNCHECKED_CAST")
            emitNavigation(SearchResultsEffect.OpenUrl(response.body.searchResultsUrl, headersRepository.create() as Map<String, String>))
        } else {
            reportServerError(response.toString())
        }
    }

    /**
     * LiveData.value is set synchronously, so callers must be on the main thread.
     */
    private fun postUiState(state: ToolbarState) {
        mutableUiState.value = state
    }

    private fun emitNavigation(effect: SearchResultsEffect) {
        mutableNavigation.value = Event(effect)
    }

    private fun reportServerError(cause: String) {
        reportError(cause, ErrorEvent.Class.SERVER_ERROR)
    }

    /**
     * Log an error event to the events framework.
     * @param cause error message from error code
     * @param errorClass to be logged to events framework
     */
    private fun reportError(cause: String, errorClass: ErrorEvent.Class) {
        // Every error is logged as PAGE_LOAD_FAILED on this screen, with the search-results-url
        // endpoint path attached to the cause.
        val errorParameters = ErrorParameters(
            `class` = errorClass,
            name = ErrorEvent.Name.PAGE_LOAD_FAILED,
            context = ErrorContext(screenName),
            cause = ErrorCause(cause, "/api/v1/search-results-url"),
            null
        )
        errorLogging.logError(ErrorEvent(parameters = errorParameters))
    }
}
