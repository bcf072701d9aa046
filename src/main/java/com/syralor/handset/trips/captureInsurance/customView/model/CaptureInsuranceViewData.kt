/*
 * Contracts the capture view relies on: postcode and zip labels with their not-recognised
 * messages, plus a keyboard-hiding hook.
 */
package com.syralor.handset.trips.captureInsurance.customView.model

interface CaptureInsuranceViewData {
    interface Resources {
        val postCode: String

        val postCodeNotRecognised: String

        val zipCode: String

        val zipCodeNotRecognised: String
    }

    interface OSDependants {
        fun hideKeyboard()
    }
}
