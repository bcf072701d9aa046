/*
 * Applies a toolbar state to the flow's bound views. It shows or hides the progress view, sets the
 * title, and sets the navigation icon tinted white. The flow's binding must already be set, so it
 * is valid only after onCreate has bound the views.
 */
package com.syralor.components.searchresultsurl

import android.view.View
import com.syralor.components.R
import unnamed.ToolbarState
import unnamed.getTintedDrawable

class ToolbarStateHandler(private val flow: SearchResultsFlow) : (ToolbarState) -> Unit {
    override operator fun invoke(state: ToolbarState) {
        with(flow.binding) {
            progressView.root.setVisibility(if (state.isLoading) View.VISIBLE else View.GONE)
            toolbar.title = state.toolbarTitle
            val color = flow.getColor(R.color.white)
            toolbar.navigationIcon = getTintedDrawable(flow, state.toolbarIconId, color)
        }
    }
}
