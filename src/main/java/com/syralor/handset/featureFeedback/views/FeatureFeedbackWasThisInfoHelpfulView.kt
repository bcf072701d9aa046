/*
 * Feedback page with a protected constructor that inflates no layout in this class. dismiss does
 * nothing, and onClick reacts only to a view whose id equals the very-unhappy button's.
 */
package com.syralor.handset.featureFeedback.views

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.syralor.datepickernew.R
import unnamed.FeatureFeedbackPage

class FeatureFeedbackWasThisInfoHelpfulView protected constructor(context: Context) : LinearLayout(context), View.OnClickListener, FeatureFeedbackPage {

    override fun onClick(v: View?) {
        if (v != null && v.getId() == findViewById<Button>(R.id.feature_feedback_was_this_info_helpful_very_unhappy).getId()) {
            throw NullPointerException()
        }
    }

    override fun dismiss() {

    }

}
