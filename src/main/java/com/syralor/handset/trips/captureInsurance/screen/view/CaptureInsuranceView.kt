/*
 * Custom layout for the capture insurance screen that serves as an InsuranceView for the
 * CaptureInsurancePresenter held in presenter. throwGlobalError marks the postcode field as not
 * recognised and hides the keyboard, and setPostcodeText fills that same field. Both methods look
 * the field up by id among this layout's children on every call rather than keeping a reference.
 */
package com.syralor.handset.trips.captureInsurance.screen.view

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import com.syralor.datepickernew.R
import com.syralor.handset.style.text.EmojilessMaterialEditText
import unnamed.CaptureInsurancePresenter
import unnamed.InsuranceView
import unnamed.ViewFinder2

/**
 * Handles all UI interaction for the Capture Insurance screen.
 */
class CaptureInsuranceView : ConstraintLayout, InsuranceView {

    var presenter: CaptureInsurancePresenter? = null

    /**
     * Only the XML inflation constructor exists, so this view can be created from a layout but not
     * directly in code.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun throwGlobalError() {
        // The error text is set whether or not an input method service is returned; a null service
        // only skips hiding the keyboard.
        val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        (ViewFinder2.findChildView(R.id.capture_insurance_edittxt_postcode, this) as EmojilessMaterialEditText).error = resources.getString(R.string.androidp_preload_postcode_not_recognised)
        if (inputManager != null) inputManager.hideSoftInputFromWindow(
                (ViewFinder2.findChildView(R.id.capture_insurance_edittxt_postcode, this) as EmojilessMaterialEditText).applicationWindowToken,
                InputMethodManager.HIDE_NOT_ALWAYS)
    }

    fun setPostcodeText(postcode: String){
       (ViewFinder2.findChildView(R.id.capture_insurance_edittxt_postcode, this) as EmojilessMaterialEditText)?.setText(postcode)
    }
}
