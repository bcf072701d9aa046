package com.syralor.handset.trips.priceBreakdown.model

/**
 * Defines the model object for the Price breakdown screen.
 */
interface PriceBreakdownData {

    /**
     * These are the labels the price breakdown presenter needs, kept free of Android types.
     */
    interface Resources {
        fun getAbout(): String
        fun getApprox(): String
    }
}
