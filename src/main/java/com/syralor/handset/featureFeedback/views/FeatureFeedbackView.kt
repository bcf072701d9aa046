/*
 * Container for the feedback pages. It registers itself as the presenter's view, starts the
 * presenter, and swaps pages in through setContent. When back-key handling is switched on, a back
 * press closes the flow through the navigator.
 */
package com.syralor.handset.featureFeedback.views

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.syralor.datepickernew.R
import unnamed.FeatureFeedbackContainer
import unnamed.FeatureFeedbackNavigator
import unnamed.FeatureFeedbackPage
import unnamed.FeatureFeedbackPresenter

class FeatureFeedbackView(context: Context, presenter: FeatureFeedbackPresenter) : FrameLayout(context),
        FeatureFeedbackContainer, FeatureFeedbackPage, View.OnKeyListener {

    private val navigator: FeatureFeedbackNavigator
    val root: ViewGroup


	init {
        navigator = presenter
        // Because a parent is passed, inflate returns that parent. So root is this FrameLayout
        // itself, and setContent also clears whatever this layout added.
        root = LayoutInflater.from(context).inflate(R.layout.view_feature_feedback, this) as ViewGroup
        // The view is assigned before start() so that anything start() does through presenter.view
        // already reaches this container.
        presenter.view = this
        presenter.start()
    }

    override fun dismiss() {
        navigator.close()
        interceptBackButtonPressed = false
    }

    override fun setContent(page: LinearLayout) {
        root.removeAllViews()
        root.addView(page)
    }

    override var interceptBackButtonPressed: Boolean
        get() = false
        set(value: Boolean) {
            // Only a focused view receives key events, so enabling makes the view focusable in
            // touch mode and requests focus. Reading the property always gives false.
            if (value) {
                isFocusableInTouchMode = true
                setOnKeyListener(this)
                this.requestFocus()
            } else {
                setOnKeyListener(null)
            }
        }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // Only the back key's ACTION_DOWN is consumed; the matching ACTION_UP and all other keys
        // return false.
        if (event != null && event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
            dismiss()
            return true
        }

        return false
    }
}
