package com.syralor.handset.search.cdw.model

import android.app.Activity
import android.net.Uri
import android.text.Spannable

import com.syralor.handset.R
import com.syralor.handset.analytics.AppEventTrackingService
import com.syralor.network.requests.gson.MicroConversionEvent

import unnamed.ActivityNavigator
import unnamed.AppUtils
import unnamed.AppState
import unnamed.BookingStepIntentFactory
import unnamed.TextStyle

class CdwOSDependants(private val activity: Activity, private val screenRouter: ActivityNavigator) : CdwData.OSDependants {

	override fun getDecoratedText(text: String): Spannable {
		// Text between '[' and ']' is styled semi-bold in rc_blue.
		return AppUtils.decorate(
				activity.applicationContext,
				activity.applicationContext.assets,
				text,
				'[', ']',
				TextStyle.SEMI_BOLD,
				R.color.rc_blue)
	}

	override fun goToNextScreenInBookingPath() {
		(screenRouter as BookingStepIntentFactory).intentFor(AppState.BookingFlowStep.FULL_PROTECTION)?.let {
			activity.startActivity(it)
		}
	}

	override fun goBack() {
		activity.onBackPressed()
	}

	override fun openWebView(url: String) {
		AppUtils.openUrl(Uri.parse(url), activity)
	}

	override fun sendMicroConversionInsuranceAddedEvent() {
		AppEventTrackingService.startTrackingJob(activity.applicationContext, AppEventTrackingService.insuranceAddedIntent(activity.applicationContext, MicroConversionEvent.Label.CDW.value))
	}

	override fun setResultOk() {
		// Sets the result only; closing the activity is left to the caller.
		activity.setResult(Activity.RESULT_OK)
	}

}
