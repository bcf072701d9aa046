/*
 * A function object that hands each URL it receives to the view model as a URL-override action.
 */
package com.syralor.components.postbookdetails

internal class EventForwarder(private val flow: PostBookDetailsFlow) : (String) -> Unit {
    override fun invoke(url: String) {
        flow.viewModel.handleAction(PostBookDetailsAction.OnShouldOverrideUrlLoading(url))
    }
}
