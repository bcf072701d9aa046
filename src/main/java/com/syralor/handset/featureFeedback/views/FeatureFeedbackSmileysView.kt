/*
 * First page of the feedback flow: five faces map to ratings 1 to 5, and a "not seen" link closes
 * the flow. Low and neutral ratings go to the navigator to pick the next step. Happy ratings ask
 * the navigator for the thanks page and are recorded at once with an empty comment.
 */
package com.syralor.handset.featureFeedback.views

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.syralor.datepickernew.R
import com.syralor.handset.ui.FontTextView
import unnamed.FeatureFeedbackAnalytics
import unnamed.FeatureFeedbackCloseListener
import unnamed.FeatureFeedbackNavigator
import unnamed.FeatureFeedbackPage

class FeatureFeedbackSmileysView(context: Context,
                          private val navigator: FeatureFeedbackNavigator,
                          private val listener: FeatureFeedbackCloseListener?,
                          private val screenName: String?,
                          private val featureFeedbackName: String) : LinearLayout(context),
        View.OnClickListener, FeatureFeedbackPage {

	init {
        LinearLayout.inflate(context, R.layout.feature_feedback_thumbs, this)
        findViewById<TextView>(R.id.feature_feedback_thumb_very_unhappy).setOnClickListener(this)
        findViewById<TextView>(R.id.feature_feedback_thumb_unhappy).setOnClickListener(this)
        findViewById<TextView>(R.id.feature_feedback_thumb_neutral).setOnClickListener(this)
        findViewById<TextView>(R.id.feature_feedback_thumb_happy).setOnClickListener(this)
        findViewById<TextView>(R.id.feature_feedback_thumb_very_happy).setOnClickListener(this)
        findViewById<FontTextView>(R.id.feature_feedback_not_seen_this_feature).setOnClickListener(this)
        // The title depends only on whether a close listener was given: with one it asks about the
        // feature, and without one it asks about the information.
        if (listener != null)
            findViewById<TextView>(R.id.feature_feedback_how_helpful_title).text = context.resources.getText(R.string.androidp_preload_feedback_how_helpful_feature)
        else
            findViewById<TextView>(R.id.feature_feedback_how_helpful_title).text = context.resources.getText(R.string.androidp_preload_feedback_how_helpful_information)
    }

    override fun onClick(v: View?) {
        val id = v?.id

        // Ratings run from 1 (very unhappy) to 5 (very happy)
        if (id == findViewById<TextView>(R.id.feature_feedback_thumb_very_unhappy).id) {
            // Ratings 1 to 3 are not tracked here; the navigator receives the number and decides
            // what follows.
            navigator.onRatingSelected(1)
        } else if (id == findViewById<TextView>(R.id.feature_feedback_thumb_unhappy).id) {
            navigator.onRatingSelected(2)
        } else if (id == findViewById<TextView>(R.id.feature_feedback_thumb_neutral).id) {
            navigator.onRatingSelected(3)
        } else if (id == findViewById<TextView>(R.id.feature_feedback_thumb_happy).id) {
            // For 4 and 5 the event is tracked right here, with an empty comment, after the thanks
            // page is requested.
            navigator.showThanksForFeedback()
            FeatureFeedbackAnalytics.trackEvent(4, context, screenName, "", featureFeedbackName)
        } else if (id == findViewById<TextView>(R.id.feature_feedback_thumb_very_happy).id) {
            navigator.showThanksForFeedback()
            FeatureFeedbackAnalytics.trackEvent(5, context, screenName, "", featureFeedbackName)
        } else if (id == findViewById<FontTextView>(R.id.feature_feedback_not_seen_this_feature).id) {
            // The listener is notified first. dismiss sends no analytics event, so this path
            // records no rating.
            listener?.onClose()
            dismiss()
        }
    }

    override fun dismiss() {
        // Clearing the children and hiding the view is all dismiss does; the listener is called
        // only from the "not seen" branch.
        removeAllViews()
        visibility = View.GONE
    }
}
