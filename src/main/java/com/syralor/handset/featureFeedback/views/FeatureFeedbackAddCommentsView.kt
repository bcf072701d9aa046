/*
 * Comment page of the feedback flow, built for one rating. Submitting a non-empty comment sends
 * the rating and text to FeatureFeedbackAnalytics and asks the navigator for the
 * thanks-for-comments page. The close link records the rating with an empty comment, tells the
 * listener and hides the page.
 */
package com.syralor.handset.featureFeedback.views

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.syralor.datepickernew.R
import com.syralor.handset.ui.EmojilessEditText
import com.syralor.handset.ui.FontTextView
import unnamed.FeatureFeedbackAnalytics
import unnamed.FeatureFeedbackCloseListener
import unnamed.FeatureFeedbackNavigator
import unnamed.FeatureFeedbackPage

class FeatureFeedbackAddCommentsView(context: Context,
                              private val navigator: FeatureFeedbackNavigator,
                              private val listener: FeatureFeedbackCloseListener?,
                              private val screenName: String?,
                              private val rating: Int,
                              private val featureFeedbackName: String) : LinearLayout(context), View.OnClickListener, FeatureFeedbackPage {

	init {
        LinearLayout.inflate(context, R.layout.feature_feedback_add_comments, this)
        // The comment field also gets this listener, but onClick has no branch for its id, so
        // tapping it does nothing extra.
        findViewById<EmojilessEditText>(R.id.feature_feedback_comment).setOnClickListener(this)
        findViewById<Button>(R.id.feature_feedback_submit_button).setOnClickListener(this)
        findViewById<FontTextView>(R.id.feature_feedback_close_link).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch.
        val id = v?.id

        val submit = findViewById<Button>(R.id.feature_feedback_submit_button).id
        if (id == submit) {
            // With an empty comment, submit does nothing: no event is sent and the page does not
            // change.
            if (findViewById<EmojilessEditText>(R.id.feature_feedback_comment).length() != 0) {
                FeatureFeedbackAnalytics.trackEvent(rating, context, screenName, findViewById<EmojilessEditText>(R.id.feature_feedback_comment).text.toString(), featureFeedbackName)
                navigator.showThanksForComments()
            }
        } else if (id == findViewById<FontTextView>(R.id.feature_feedback_close_link).id) {
            dismiss()
        }
    }

    override fun dismiss() {
        FeatureFeedbackAnalytics.trackEvent(rating, context, screenName, "", featureFeedbackName)
        listener?.onClose()
        // The listener is notified before the children are removed and the page leaves the layout.
        removeAllViews()
        visibility = View.GONE
    }
}
