/*
 * Enabled from construction, this callback turns every system back press into an OnBackPressed
 * event carrying the WebView's current URL and whether its history can go back.
 */
package com.syralor.components.searchresultsurl

import android.webkit.WebView
import androidx.activity.OnBackPressedCallback

/**
 * Handles back pressed in the browser or within app.
 */

internal class BackPressCallback(
    private val flow: SearchResultsFlow
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        flow.getViewModel().onEvent(
            SearchResultsUrlEvent.OnBackPressed(
                currentUrl = (flow.binding.webView as WebView).url,
                browserCanGoBack = (flow.binding.webView as WebView).canGoBack()
            )
        )
    }
}
