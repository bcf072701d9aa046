/*
 * Lists commands the view model emits: open a URL with headers, end the flow, signal an endpoint
 * failure, or go back in the browser.
 */
package com.syralor.components.postbookdetails

sealed class PostBookDetailsEffect {
    data class OpenUrl(val url: String, val headers: Map<String, String>) :
        PostBookDetailsEffect()

    data object FinishFlow : PostBookDetailsEffect()

    data object EndpointErrorReceived : PostBookDetailsEffect()

    data object GoBackInBrowser : PostBookDetailsEffect()

}
