/*
 * Carries out the platform actions on top of one Activity: text styling, opening links, analytics,
 * moving to the next booking step, going back and reporting success. Each call reaches Android
 * through the activity or its application context.
 */
package com.syralor.handset.search.cdw.model

import android.app.Activity
import android.net.Uri
import android.text.Spannable

import com.syralor.handset.R
import com.syralor.handset.analytics.AppEventTrackingService
import com.syralor.network.requests.gson.MicroConversionEvent

import unnamed.AppState
import unnamed.AppUtils
import unnamed.BookingIntentResolver
import unnamed.HandsetUtils

class CdwOSDependants(private val activity: Activity, private val screenRouter: BookingIntentResolver) : CdwData.OSDependants {

	override fun getDecoratedText(text: String): Spannable {
		// Text between '[' and ']' is styled.
		return HandsetUtils.styleBetweenChars(activity.applicationContext, text, '[', ']')
	}

	override fun goToNextScreenInBookingPath() {
		// If the router returns no intent for the FULL_PROTECTION step, no activity is started and
		// the call does nothing.
		screenRouter.resolveIntent(AppState.BookingFlowStep.FULL_PROTECTION)?.let {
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
		// Queues an insurance-added event tagged with the CDW label value, built and enqueued with
		// the application context.
		AppEventTrackingService.EventIntents.enqueue(activity.applicationContext, AppEventTrackingService.EventIntents.insuranceAddedIntent(activity.applicationContext, MicroConversionEvent.Label.CDW.value))
	}

	/**
	 * Sets RESULT_OK without finishing the activity.
	 */
	override fun setResultOk() {
		activity.setResult(Activity.RESULT_OK)
	}

}
