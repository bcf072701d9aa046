package com.syralor.components.searchresultsurl

/**
 * UI events from [com.syralor.components.searchresultsurl.SearchResultsFlow].
 */
sealed class SearchResultsUrlEvent {
    /**
     * When navigation button pressed.
     */
    data class OnBackPressed(
        val currentUrl: String?,
        val browserCanGoBack: Boolean
    ) : SearchResultsUrlEvent()

    /**
     *  When onPageStarted called in WebView.
     */
    data class OnPageStartedLoading(
        val url: String?
    ) : SearchResultsUrlEvent()

    /**
    When onPageFinished called in WebView.
     */
    data class OnPageFinishedLoading(
        val pageTitle: String?
    ) : SearchResultsUrlEvent()

    /**
    When a page fails to load in WebView.
     */
    data class OnPageFailedLoading(
        val url: String?
    ) : SearchResultsUrlEvent()

    /**
    When an error is received in WebView.
     */
    data class OnErrorReceived(
        val code: String
    ) : SearchResultsUrlEvent()

    /**
     * When navigation override is required.
     * This occurs for url's which load in an external browser.
     */
    data class OnShouldOverrideUrlLoading(
        val url: String?
    ) : SearchResultsUrlEvent()

    /**
     * When a booking is to be added to the trip list by email address and reference number.
     */
    data class AddBookingToTripList(
        val email: String,
        val referenceNumber: String
    ) : SearchResultsUrlEvent()
}
