/*
 * Declares what the price breakdown summary needs from outside. Resources yields display labels.
 * OSDependants yields currency lookups, the extras list adapter and localised conversion text.
 * Each can be satisfied by an implementation holding a Context, so the code that consumes these
 * contracts depends only on the interfaces.
 */
package com.syralor.handset.trips.priceBreakdownSummary.model

import com.syralor.network.response.Currency

import java.util.ArrayList

import unnamed.PriceBreakdownItemsAdapter

/**
 * Defines the model object for the Price breakdown screen.
 */
interface PriceBreakdownSummaryData {

    /**
     * Each method returns a finished, display-ready label string.
     */
    interface Resources {
        fun getAbout(): String
        fun getApprox(): String
        fun getExtraCover(): String
        fun getProtection(): String
        fun getPayableToday(): String
        fun getDepositPaid(): String
        fun getDepositDue(): String
        fun getBalanceDue(): String
        fun getAmountPaid(): String
        fun getAmountDue(): String
    }

    /**
     * Lookups that need platform access, such as currencies, an adapter and text formatted in a
     * chosen language.
     */
    interface OSDependants {
        /** @see AppUtils.getCurrencyFromCode */
        fun getCurrencyFromCode(currencyCode: String): Currency
        /** @see AppUtils.getDisplayCurrency */
        fun getDisplayCurrency(): Currency

        /** @see PriceBreakdownItemsAdapter */
        fun getExtrasAdapter(vehicleExtras: ArrayList<PriceBreakdownCombinedExtras>): PriceBreakdownItemsAdapter?

        fun getLocalSpecificsTitle(languageCode : String, args : Array<String?>) : String
        /**
         * The two argument arrays each fill a separately formatted part of the description.
         */
        fun getLocalSpecificsDesc(languageCode : String, args1 : Array<String?>, args2 : Array<String?>) : String
    }
}
