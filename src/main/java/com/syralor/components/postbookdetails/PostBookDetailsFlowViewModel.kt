/*
 * Drives a web-based post-booking screen. On creation it logs an open event and emits an OpenUrl
 * effect, either for the given target URL or for one fetched from the booking details repository.
 * The screen then reports page events through handleAction, which logs navigation analytics and
 * updates the toolbar icon and title in a single ToolbarState flow. It also answers back presses
 * with FinishFlow or GoBackInBrowser effects. State goes out through sharedState, and one-shot
 * commands go out through effectFlow, which is fed by a buffered channel.
 */
package com.syralor.components.postbookdetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syralor.components.R
import com.syralor.components.entities.events.request.ErrorCause
import com.syralor.components.entities.events.request.ErrorContext
import com.syralor.components.entities.events.request.ErrorEvent
import com.syralor.components.entities.events.request.ErrorParameters
import com.syralor.components.entities.events.request.UserActionEvent
import com.syralor.components.entities.events.request.UserActionParameters
import com.syralor.components.entities.requests.PostBookingDetailsRequest
import java.net.URL
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import unnamed.BookingDetailsRepository
import unnamed.SerializableFactory
import unnamed.TextActions
import unnamed.ToolbarState
import unnamed.ResultsStore
import unnamed.getBookingConfirmCode
import unnamed.isBookingConfirmationUrl

internal class PostBookDetailsFlowViewModel(
    private val request: PostBookingDetailsRequest?,
    private val bookingDetailsRepository: BookingDetailsRepository,
    private val headersRepository: SerializableFactory,
    private val analyticsClient: ResultsStore,
    private val tripListRepository: TextActions,
    targetUrl: String? = null,
) : ViewModel() {

    /**
     * Loading starts with the close icon and no title; page events later swap the icon and fill in
     * the title.
     */
    private val uiStateFlow = MutableStateFlow(
        ToolbarState(
            toolbarIconId = R.drawable.bui_close,
            toolbarTitle = null,
            isLoading = true,
        ),
    )

    val sharedState: StateFlow<ToolbarState> = uiStateFlow
    /**
     * The channel is buffered, so effects sent before the screen starts collecting wait in the
     * buffer instead of being dropped. receiveAsFlow delivers each effect to only one collector,
     * and only once.
     */
    private val effectChannel = Channel<PostBookDetailsEffect>(Channel.BUFFERED)
    val effectFlow = effectChannel.receiveAsFlow()

    init {
        with(analyticsClient) {
            logUserAction(
                UserActionEvent(
                    parameters = UserActionParameters(
                        "postBookDetails",
                        "",
                        "post-book-funnel",
                        "open",
                        ""
                    )
                )
            )

            // A non-empty targetUrl skips the repository fetch; a null or empty one falls back to
            // fetching the URL for request.
            if (!targetUrl.isNullOrEmpty()) {
                viewModelScope.launch {
                    dispatchEffect(
                        PostBookDetailsEffect.OpenUrl(
                            targetUrl,
                            headersRepository.create() as Map<String, String>
                        )
                    )
                }
            } else {
                viewModelScope.launch {
                    val url = bookingDetailsRepository.fetchBookingDetailsUrl(request)
                    if (url != null) {
                        dispatchEffect(
                            PostBookDetailsEffect.OpenUrl(
                                url,
                                headersRepository.create() as Map<String, String>
                            )
                        )
                    } else {
                        // When the repository returns no URL, the screen gets
                        // EndpointErrorReceived instead of OpenUrl.
                        dispatchEffect(
                            PostBookDetailsEffect.EndpointErrorReceived
                        )
                    }
                }
            }
        }
    }

    /**
     * This is read fresh on every access, so a copy made right after updateState builds on the
     * newest value.
     */
    private val currentState: ToolbarState
        get() = uiStateFlow.value

    /**
     * Sending happens inside a coroutine, so callers, including handleAction, never suspend on the
     * channel.
     */
    private fun dispatchEffect(effect: PostBookDetailsEffect) {
        viewModelScope.launch {
            effectChannel.send(effect)
        }
    }


    /**
     * This is public, so the screen can also log its own failures. Every event is tagged
     * PAGE_LOAD_FAILED with a fixed resource path; only the class and code vary.
     */
    fun reportError(code: String, clazz: ErrorEvent.Class) {
        with(analyticsClient) {
            logError(
                event = ErrorEvent(
                    parameters = ErrorParameters(
                        clazz,
                        ErrorEvent.Name.PAGE_LOAD_FAILED,
                        ErrorContext("postBookDetails"),
                        ErrorCause(
                            code = code,
                            resource = "/api/v1/booking-tokenise",
                        ),
                        null
                    )
                )
            )
        }
    }


    private fun reportServerError(code: String) {
        reportError(code, ErrorEvent.Class.SERVER_ERROR)
    }


    /**
     * This replaces the whole state, so callers copy currentState first to carry untouched fields
     * over.
     */
    private fun updateState(newState: ToolbarState) {
        uiStateFlow.value = newState
    }


    fun handleAction(action: PostBookDetailsAction) {
        when (action) {
            is PostBookDetailsAction.OnBackPressed -> {
                // The finishing pages are checked before browserCanGoBack. For example, a URL
                // containing /my-booking ends the flow even when the browser has history.
                // Elsewhere, back steps through browser history until none is left, then ends the
                // flow.
                val currentUrl = action.currentUrl


                // Matching ignores case, so .do or .DO also count; the /my-booking check below is
                // case-sensitive.
                fun isCallMeBackPage(): Boolean = currentUrl?.contains(".Do", true) == true

                fun isMyBookingsPage(): Boolean = currentUrl?.contains("/my-booking") == true

                fun shouldFinishFlow(): Boolean =
                    currentUrl.isBookingConfirmationUrl() || isCallMeBackPage() || isMyBookingsPage()

                when {
                    shouldFinishFlow() -> {
                        dispatchEffect(
                            PostBookDetailsEffect.FinishFlow
                        )
                    }

                    action.browserCanGoBack -> {
                        dispatchEffect(
                            PostBookDetailsEffect.GoBackInBrowser
                        )
                    }

                    else -> {
                        dispatchEffect(
                            PostBookDetailsEffect.FinishFlow
                        )
                    }
                }
            }

            is PostBookDetailsAction.OnPageStartedLoading -> {

                try {
                    // A null or malformed url makes URL throw. The catch only skips the analytics
                    // event, so the icon update below still runs.
                    val path = URL(action.url).path
                    with(analyticsClient) {
                        logUserAction(
                            UserActionEvent(
                                parameters = UserActionParameters(
                                    "postBookDetails",
                                    "",
                                    "web-view-navigation",
                                    "navigate",
                                    path
                                )
                            )
                        )
                    }
                } catch (e: Exception) {
                    e.toString()
                }

                when {
                    // These are the same page classes as in the back-press check: where back ends
                    // the flow the close icon shows, and elsewhere a back arrow shows.
                    action.url.isBookingConfirmationUrl() -> {
                        // An empty confirmation code becomes null, so showError is called only
                        // with a non-empty code.
                        val tripReference = action.url.getBookingConfirmCode().takeIf { it.length > 0 }
                        tripReference?.let { tripListRepository.showError(it) }
                        val updatedState = currentState.copy(toolbarIconId = R.drawable.bui_close)
                        updateState(updatedState)
                    }

                    action.url?.contains(".Do", true) == true -> {
                        val updatedState = currentState.copy(toolbarIconId = R.drawable.bui_close)
                        updateState(updatedState)
                    }

                    action.url?.contains("/my-booking") == true -> {
                        val updatedState = currentState.copy(toolbarIconId = R.drawable.bui_close)
                        updateState(updatedState)
                    }

                    else -> {
                        val updatedState =
                            currentState.copy(toolbarIconId = R.drawable.back_arrow_toolbar)
                        updateState(updatedState)
                    }
                }
            }

            is PostBookDetailsAction.OnShouldOverrideUrlLoading -> {

                // This only logs the path; the action changes no state and sends no effect.
                try {
                    val path = URL(action.url).path
                    with(analyticsClient) {
                        logUserAction(
                            UserActionEvent(
                                parameters = UserActionParameters(
                                    "postBookDetails",
                                    "",
                                    "external-navigation",
                                    "open-external-browser",
                                    path
                                )
                            )
                        )
                    }
                } catch (e: Exception) {
                    e.toString()
                }

            }

            is PostBookDetailsAction.OnPageFinishedLoading -> {
                // There are two updates in turn: the second copies currentState after the first,
                // so isLoading stays false.
                val updatedState = currentState.copy(
                    isLoading = false
                )
                updateState(updatedState)

                // Drops the site name part of titles like "Page | site"
                val pageTitle = action.pageTitle?.let {
                    // For example, "Booking 42 | travelsite.example" gives "Booking 42". A title
                    // without the separator is kept whole, and a title that is only
                    // "travelsite.example" gives null.
                    it.split(" | ").firstOrNull { title -> title != "travelsite.example" }
                }
                val newState = currentState.copy(
                    toolbarTitle = pageTitle
                )
                updateState(newState)

            }

            is PostBookDetailsAction.OnErrorReceived -> {
                // Every load error reported here is logged with the server-error class.
                reportServerError(action.code)
            }
        }
    }


}
