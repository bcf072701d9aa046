/*
 * Forwards system back presses to the view model with the WebView's current URL and whether it can
 * go back, and is enabled from creation.
 */
package com.syralor.components.postbookdetails

import androidx.activity.OnBackPressedCallback

internal class BackPressedCallback(
    private val flow: PostBookDetailsFlow,
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        flow.viewModel.handleAction(
            PostBookDetailsAction.OnBackPressed(flow.binding.webView.url, flow.binding.webView.canGoBack())
        )
    }
}
