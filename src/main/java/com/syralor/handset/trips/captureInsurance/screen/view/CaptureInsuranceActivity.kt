package com.syralor.handset.trips.captureInsurance.screen.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import com.syralor.datepickernew.R
import unnamed.BaseLoginActivity
import unnamed.CaptureInsurancePresenter
import unnamed.InsuranceModel
import unnamed.ViewFinder2
import unnamed.ViewLookup

class CaptureInsuranceActivity : BaseLoginActivity() {

    override fun getLayoutResource() = R.layout.activity_capture_insurance

    override fun getToolbarTitle() = R.string.androidp_preload_rcinsurance_der_text_fullprotection

    override fun getDisplayHomeAsUpEnabled() = true

    override fun getAnalyticsKey() = "CaptureInsurance"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.getStringExtra("capturedInsuranceTitle")?.let { setToolbarTitle(it) }
        val view = ViewFinder2.findActivityView(this, R.id.capture_insurance_view_captureInsurance) as CaptureInsuranceView
        View.inflate(view.context, R.layout.view_capture_insurance, view)
        CaptureInsurancePresenter(InsuranceModel(this))
                .also { view.presenter = it }
                .attachView(
                        view
                )

        (ViewLookup.findView(R.id.capture_insurance_btn_captureInsurance, view) as Button).setOnClickListener {
            view.presenter?.sendPostCode()

        }
    }
}
