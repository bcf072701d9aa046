/*
 * A RelativeLayout that fills one text view with a pricing message, built from a string resource
 * and caller-supplied arguments. Its constructor is protected, and getAnalyticsLogger always
 * returns null.
 */
package com.syralor.handset.search.components

import android.content.Context
import android.widget.RelativeLayout
import android.widget.TextView
import com.syralor.datepickernew.R
import unnamed.AnalyticsLogger
import unnamed.HandsetUtils
import unnamed.Marker2
import unnamed.PricingView
import unnamed.ViewFinder

class TwentyFourHourPricingView protected constructor(context: Context) :
    RelativeLayout(context), PricingView, Marker2 {

    /**
     * The arguments are spread as varargs into HandsetUtils.formatString, and null elements are
     * passed along unchanged.
     */
    private fun setTwentyFourHourPricingText(stringArgs: Array<String?>) {
        (ViewFinder.find(R.id.twenty_four_hour_pricing_text_view, this) as TextView)
            .text = HandsetUtils.formatString(context, R.string.androidp_preload_amend_search_shorter_cheaper, *stringArgs)
    }

    fun getAnalyticsLogger(): AnalyticsLogger? {
        return null
    }
}
