/*
 * Implements the summary's platform lookups by delegating to AppUtils, DialogHelper and
 * PriceBreakdownItemsAdapter, passing along the application context stored at construction. The
 * currency methods return whatever AppUtils yields. The two text methods format string resources
 * in the language given by languageCode rather than the device language.
 */
package com.syralor.handset.trips.priceBreakdownSummary.model

import android.content.Context

import com.syralor.handset.R
import com.syralor.network.response.Currency

import java.util.ArrayList

import unnamed.AppUtils
import unnamed.DialogHelper
import unnamed.PriceBreakdownItemsAdapter

/**
 * Concrete OS dependencies for the price breakdown summary.
 */
class PriceBreakdownSummaryOSDependants(context : Context) : PriceBreakdownSummaryData.OSDependants {

    /**
     * Stores the application context so this object does not keep the caller's activity alive.
     */
    private val applicationContext = context.applicationContext

    /** @see AppUtils.getCurrencyFromCode */
    override fun getCurrencyFromCode(currencyCode: String): Currency {
        return AppUtils.getCurrencyFromCode(applicationContext, currencyCode)
    }

    override fun getDisplayCurrency(): Currency {
        return AppUtils.getDisplayCurrency(applicationContext)
    }

    /** @see PriceBreakdownItemsAdapter */
    override fun getExtrasAdapter(vehicleExtras: ArrayList<PriceBreakdownCombinedExtras>): PriceBreakdownItemsAdapter? {
        // Creates a new adapter on every call, so despite the nullable return type this never
        // returns null.
        return PriceBreakdownItemsAdapter(vehicleExtras, applicationContext)
    }

    override fun getLocalSpecificsTitle(languageCode: String, args: Array<String?>): String {
        // Formats the conversion title in languageCode's language, substituting args.
        return DialogHelper.getLocaleString(applicationContext, languageCode, R.string.androidp_preload_pricebreakdown_why_converted, args)
    }

    /**
     * Joins two separately formatted strings with a single space, the first filled from args1 and
     * the second from args2. For example, parts "A" and "B" give "A B".
     */
    override fun getLocalSpecificsDesc(languageCode: String, args1: Array<String?>, args2: Array<String?>): String {
        return DialogHelper.getLocaleString(applicationContext, languageCode, R.string.androidp_preload_pricebreakdown_why_converted1, args1)+ " " +
                DialogHelper.getLocaleString(applicationContext, languageCode, R.string.androidp_preload_pricebreakdown_conversion2, args2)
    }
}
