package com.syralor.components.searchresultsurl

import android.webkit.WebView
import unnamed.av3

/**
 * Handles back pressed in the browser or within app.
 */

internal class BackPressCallback(
    private val flow: SearchResultsFlow
) : av3(true) {
    /**
     * Sends the WebView's current URL and whether it can go back, so the view model chooses the
     * navigation.
     */
    override fun a() {
        flow.viewModel.onEvent(
            SearchResultsUrlEvent.OnBackPressed(
                currentUrl = (flow.binding.webView as WebView).url,
                browserCanGoBack = (flow.binding.webView as WebView).canGoBack()
            )
        )
    }
}
