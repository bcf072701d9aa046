/*
 * Each invocation sends the WebView's current title to the view model as an
 * OnShouldOverrideUrlLoading event.
 */
package com.syralor.components.searchresultsurl

import android.webkit.WebView

internal class TitleChangedHandler(
    private val flow: SearchResultsFlow,
    private val view: WebView
) : (String) -> Unit {
    override fun invoke(it: String) = flow.getViewModel().onEvent(
        SearchResultsUrlEvent.OnShouldOverrideUrlLoading(view.title)
    )
}
