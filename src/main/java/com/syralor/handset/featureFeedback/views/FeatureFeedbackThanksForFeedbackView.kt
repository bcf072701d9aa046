/*
 * Thanks page whose close link, looked up as a Button, notifies the optional listener and then
 * clears and hides the page. No analytics event is sent.
 */
package com.syralor.handset.featureFeedback.views

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.syralor.datepickernew.R
import unnamed.FeatureFeedbackCloseListener
import unnamed.FeatureFeedbackPage

class FeatureFeedbackThanksForFeedbackView(context: Context, private val listener: FeatureFeedbackCloseListener?) : LinearLayout(context), View.OnClickListener, FeatureFeedbackPage {

	init {
        LinearLayout.inflate(context, R.layout.feature_feedback_feature_thanks_for_feedback, this)
        findViewById<Button>(R.id.feature_feedback_close_link).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A null view or any other clicked id does nothing.
        if (v != null) {
            if (v.id == findViewById<Button>(R.id.feature_feedback_close_link).id) {
                listener?.onClose()
                dismiss()
            }
        }
    }

    override fun dismiss() {
        // Called directly, dismiss only empties and hides the page; it does not reach the
        // listener.
        removeAllViews()
        visibility = View.GONE
    }
}
