/*
 * Turns a back press into a navigation event holding the web view's current URL and back-history
 * flag, for the view model to handle.
 */
package com.syralor.components.postbookdetails

import androidx.activity.OnBackPressedCallback

internal class BackPressCallback(private val flow: PostBookDetailsFlow) : OnBackPressedCallback(
    enabled = true
) {

    override fun handleOnBackPressed() {
        // No navigation happens here; the view model receives both values and handles the press.
        flow.viewModel.sendEvent(
            PostBookDetailsEvent.Navigate(
                url = flow.binding.webView.url,
                canGoBack = flow.binding.webView.canGoBack()
            )
        )
    }
}
