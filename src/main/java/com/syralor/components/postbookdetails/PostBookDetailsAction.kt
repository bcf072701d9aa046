/*
 * Defines the events that handleAction consumes: page load start and finish, load errors with a
 * code, URL overrides, and back presses carrying the current URL and whether the browser can go
 * back.
 */
package com.syralor.components.postbookdetails

internal sealed class PostBookDetailsAction {
    data class OnPageStartedLoading(
        val url: String?
    ) : PostBookDetailsAction()

    data class OnErrorReceived(
        val code: String
    ) : PostBookDetailsAction()

    data class OnPageFinishedLoading(
        val pageTitle: String?
    ) : PostBookDetailsAction()

    data class OnShouldOverrideUrlLoading(
        val url: String?
    ) : PostBookDetailsAction()

    data class OnBackPressed(
        val currentUrl: String?,
        val browserCanGoBack: Boolean
    ) : PostBookDetailsAction()
}
