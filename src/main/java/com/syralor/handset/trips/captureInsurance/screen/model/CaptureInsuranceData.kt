/*
 * Contract for the screen's platform hook that continues the purchase with a captured postcode.
 */
package com.syralor.handset.trips.captureInsurance.screen.model

interface CaptureInsuranceData{
    interface OSDependants{
        fun continueWithPurchase(postcode: String)
    }
}
