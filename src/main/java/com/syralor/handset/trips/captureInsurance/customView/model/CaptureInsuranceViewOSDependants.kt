/*
 * Android implementation of the view's keyboard hook, which hides the soft keyboard for the given
 * view's window through the input method service.
 */
package com.syralor.handset.trips.captureInsurance.customView.model

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

class CaptureInsuranceViewOSDependants(private val context: Context, private val view: View):CaptureInsuranceViewData.OSDependants {

    override fun hideKeyboard() {
        // The nullable cast means a missing service leads to a skipped call rather than an
        // exception.
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
