/*
 * Supplies the price breakdown labels by reading string resources through the application context.
 */
package com.syralor.handset.trips.priceBreakdown.model

import android.content.Context

import com.syralor.handset.R
import java.util.Locale

class PriceBreakdownResources constructor(context : Context) : PriceBreakdownData.Resources {

    /**
     * Keeps the application context rather than the one passed in, so holding this object does not
     * keep an activity alive.
     */
    private val applicationContext = context.applicationContext

    /**
     * @return the "about" label in lower case.
     */
    override fun getAbout(): String {
        // Lowercases using the device's default locale, so the result follows that language's case
        // rules.
        return applicationContext.getString(R.string.androidp_preload_about_1).lowercase(Locale.getDefault())
    }

    /**
     * @return the approximate pricing label.
     */
    override fun getApprox(): String {
        return applicationContext.getString(R.string.androidp_preload_pricing_text_approx_no_brackets)
    }
}
