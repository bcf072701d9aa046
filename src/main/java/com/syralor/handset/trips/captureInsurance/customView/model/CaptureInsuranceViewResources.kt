/*
 * Supplies the view's label and error texts from Android string resources.
 */
package com.syralor.handset.trips.captureInsurance.customView.model

import android.content.Context

import com.syralor.handset.R

class CaptureInsuranceViewResources(private val context: Context): CaptureInsuranceViewData.Resources {
    /**
     * Each property is resolved once, when the object is built, so a later locale change is not
     * reflected in an existing instance.
     */
    override val zipCode: String = context.getString(R.string.androidp_preload_zip)

    override val postCode: String = context.getString(R.string.androidp_preload_postcode)

    override val zipCodeNotRecognised: String = context.getString(R.string.androidp_preload_zipcode_not_recognised)

    override val postCodeNotRecognised: String = context.getString(R.string.androidp_preload_postcode_not_recognised)
}
