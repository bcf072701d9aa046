/*
 * Page that holds a chosen rating and offers to add comments or close. Adding comments stretches
 * this page to fill its parent and passes the rating to navigator.showThanksForRating. The close
 * button and the close link both go through dismiss, which records the rating with an empty
 * comment and notifies the listener.
 */
package com.syralor.handset.featureFeedback.views

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.syralor.datepickernew.R
import com.syralor.handset.ui.FontTextView
import unnamed.FeatureFeedbackAnalytics
import unnamed.FeatureFeedbackCloseListener
import unnamed.FeatureFeedbackNavigator
import unnamed.FeatureFeedbackPage

class FeatureFeedbackThanksForRatingView(context: Context,
                                  private val navigator: FeatureFeedbackNavigator,
                                  private val listener: FeatureFeedbackCloseListener?,
                                  private val screenName: String?,
                                  private val rating: Int,
                                  private val featureFeedbackName: String) : LinearLayout(context), View.OnClickListener, FeatureFeedbackPage {

	init {
        LinearLayout.inflate(context, R.layout.feature_feedback_thanks_for_rating, this)
        findViewById<Button>(R.id.feature_feedback_thanks_for_rating_add_comments).setOnClickListener(this)
        findViewById<Button>(R.id.feature_feedback_thanks_for_rating_close_button).setOnClickListener(this)
        findViewById<FontTextView>(R.id.feature_feedback_close_link).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val id = v?.id

        if (id == findViewById<Button>(R.id.feature_feedback_thanks_for_rating_add_comments).id) {
            // The page is made to fill its parent in both directions before the navigator is
            // called. This path sends no analytics event and does not call the listener.
            setLayoutParams(LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            navigator.showThanksForRating(rating)
        } else if (id == findViewById<Button>(R.id.feature_feedback_thanks_for_rating_close_button).id) {
            dismiss()
        } else if (id == findViewById<FontTextView>(R.id.feature_feedback_close_link).id) {
            dismiss()
        }
    }

    override fun dismiss() {
        // Every close path records the rating with an empty comment. For example, closing after
        // rating 3 sends rating 3 and "".
        FeatureFeedbackAnalytics.trackEvent(rating, context, screenName, "", featureFeedbackName)
        listener?.onClose()
        removeAllViews()
        visibility = View.GONE
    }
}
