package com.syralor.handset.trips.captureInsurance.screen.view

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import com.syralor.datepickernew.R
import com.syralor.handset.trips.captureInsurance.customView.view.CaptureInsuranceView
import unnamed.AppComponentHolder
import unnamed.BaseLoginActivity

class CaptureInsuranceActivity : BaseLoginActivity() {

    override fun getLayoutResource() = R.layout.activity_capture_insurance

    override fun getToolbarTitle() = R.string.androidp_preload_rcinsurance_der_text_fullprotection

    override fun getDisplayHomeAsUpEnabled() = true

    override fun getAnalyticsKey() = "CaptureInsurance"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.getStringExtra("capturedInsuranceTitle")?.let { setToolbarTitle(it) }
        // The capture view inflates its own field; its presenter takes the postcode rule of the
        // customer's country of residence from the hello.
        val view = findViewById<CaptureInsuranceView>(R.id.capture_insurance_view_captureInsurance)
        view.initPresenter(AppComponentHolder.get(this).helloModule().helloStore.get())

        // A valid postcode goes back to AddFullProtectionActivity (result 454), which sends it.
        view.findViewById<Button>(R.id.capture_insurance_btn_captureInsurance).setOnClickListener {
            if (view.isPostcodeValid()) {
                setResult(454, Intent().putExtra("capturedInsurancePostcode", view.getPostcode()))
                finish()
            }
        }
    }
}
