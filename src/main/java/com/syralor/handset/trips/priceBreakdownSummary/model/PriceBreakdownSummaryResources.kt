/*
 * Supplies the summary screen's labels, reading each one from a string resource on every call.
 * getAbout is the only one altered, by being lowercased. Unlike PriceBreakdownResources, it keeps
 * the context exactly as given and exposes it as a public property instead of converting it to the
 * application context.
 */
package com.syralor.handset.trips.priceBreakdownSummary.model

import android.content.Context

import com.syralor.handset.R
import java.util.Locale

/**
 * The context is stored as passed, so passing an activity keeps that activity reachable for as
 * long as this object lives.
 */
class PriceBreakdownSummaryResources(val applicationContext : Context) : PriceBreakdownSummaryData.Resources {

    /**
     * @return the "about" label in lower case.
     */
    override fun getAbout(): String {
        return applicationContext.getString(R.string.androidp_preload_about_1).lowercase(Locale.getDefault())
    }

    /**
     * @return the approximate pricing label.
     */
    override fun getApprox(): String {
        return applicationContext.getString(R.string.androidp_preload_pricing_text_approx_no_brackets)
    }

    override fun getExtraCover(): String {
        return applicationContext.getString(R.string.androidp_preload_extra_cover)
    }

    override fun getProtection(): String {
        return applicationContext.getString(R.string.androidp_preload_der_text_fullprotection)
    }

    override fun getPayableToday(): String {
        return applicationContext.getString(R.string.androidp_preload_amend_payable_today)
    }

    override fun getDepositPaid(): String {
        return applicationContext.getString(R.string.androidp_preload_voucher_depositPaid)
    }

    override fun getDepositDue(): String {
        return applicationContext.getString(R.string.androidp_preload_voucher_depositDue)
    }

    override fun getBalanceDue(): String {
        return applicationContext.getString(R.string.androidp_preload_voucher_balanceDue)
    }

    override fun getAmountPaid(): String {
        return applicationContext.getString(R.string.androidp_preload_voucher_amountPaid)
    }

    override fun getAmountDue(): String {
        return applicationContext.getString(R.string.androidp_preload_voucher_amountDue)
    }
}
