/*
 * Ends the capture screen by handing the postcode back to the calling activity as a result extra.
 */
package com.syralor.handset.trips.captureInsurance.screen.model

import android.app.Activity
import android.content.Intent

class CaptureInsuranceOSDependants(private val activity: Activity): CaptureInsuranceData.OSDependants {
    override fun continueWithPurchase(postcode: String) {
        val intent = Intent().apply {
            // The caller must read the postcode from the result intent under this key.
            putExtra("capturedInsurancePostcode", postcode)
        }
        // result code telling the caller the capture flow finished
        activity.setResult(454, intent)
        // The result has to be set before finish so that it is delivered to the caller.
        activity.finish()
    }
}
