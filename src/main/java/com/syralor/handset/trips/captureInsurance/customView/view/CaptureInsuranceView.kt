/*
 * Shows a postcode field and acts as the view of a CaptureInsurancePresenter. The layout is
 * inflated at construction. initPresenter must run before isPostcodeValid. isPostcodeValid uses
 * the presenter's country to check the trimmed field text against Spanish or US postcode rules. On
 * failure it shows the matching message and reports to the tracker.
 */
package com.syralor.handset.trips.captureInsurance.customView.view

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.syralor.handset.R
import com.syralor.handset.model.response.Hello

import kotlinx.android.synthetic.main.view_capture_insurance.view.txtinputPostcode

import unnamed.CaptureInsuranceContract
import unnamed.CaptureInsurancePresenter
import unnamed.Country
import unnamed.PostcodeInputHelper
import unnamed.isValidSpanishPostcode
import unnamed.isValidUsPostcode

/**
 * Custom view that captures the postcode for the insurance.
 */
class CaptureInsuranceView(context: Context, attributeSet: AttributeSet) : ConstraintLayout(context, attributeSet), CaptureInsuranceContract {

    /**
     * lateinit: reading it before initPresenter throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: CaptureInsurancePresenter

    init {
        View.inflate(context, R.layout.view_capture_insurance, this)
    }

    fun initPresenter(hello: Hello?) {
        // The presenter is assigned before attachView runs, so it is already set while the view is
        // attached.
        CaptureInsurancePresenter(
            context,
            PostcodeInputHelper(context, txtinputPostcode),
            hello).also { presenter = it }.attachView(this)
    }

    fun setTextHint(hint: String) {
        txtinputPostcode.hint = hint
    }

    /**
     * Trimmed so surrounding spaces do not fail validation; " 28001 " is checked as "28001".
     */
    override fun getPostcode() = txtinputPostcode.text.toString().trim()

    override fun setErrorText(text: String?) {
        txtinputPostcode.error = text
    }

    override fun showNumericKeyboard() {
        txtinputPostcode.inputType = InputType.TYPE_CLASS_NUMBER
    }

    override fun showTextKeyboard() {
        txtinputPostcode.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS
    }

    /**
     * Validates the entered postcode for the presenter's country and shows an error when it is invalid.
     */
    fun isPostcodeValid(): Boolean =
        when {
            (presenter.country == Country.SPANISH && !presenter.view().getPostcode().isValidSpanishPostcode()) -> {
                // Shows the Spanish message and reports the failure to the presenter's tracker.
                with(presenter) {
                    view().setErrorText(messages.spanishMessage())
                    tracker.report()
                }
                false
            }
            (presenter.country == Country.USA && !presenter.view().getPostcode().isValidUsPostcode()) -> {
                with(presenter) {
                    view().setErrorText(messages.usMessage())
                    tracker.report()
                }
                false
            }
            else -> {
                // Any other country, or a valid postcode, clears a previously shown error and
                // passes.
                presenter.view().setErrorText(null)
                true
            }
        }
}
