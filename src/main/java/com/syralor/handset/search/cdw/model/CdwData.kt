/*
 * Declares what a CDW screen depends on: platform actions it can trigger, and the texts and links
 * it shows.
 */
package com.syralor.handset.search.cdw.model

import android.text.Spannable

interface CdwData {
	/**
	 * Actions that need the Android platform: opening links, analytics, text styling, navigation
	 * and setting the result.
	 */
	interface OSDependants {
		fun openWebView(url: String)
		fun sendMicroConversionInsuranceAddedEvent()
		fun getDecoratedText(text: String): Spannable
		fun goToNextScreenInBookingPath()
		fun goBack()
		fun setResultOk()
	}

	/**
	 * Only proceedButtonText and chooseOptionToContinue are non-null; any other value here may be
	 * absent.
	 */
	interface Resources {
		val policyName: String?
		val sectionHeader: String?
		val sectionHeaderTitle: String?
		val shortDescription: String?
		val disclaimer: String?
		val disclaimerAlternative: String?
		val noThanks: String?
		val contentItems: List<CdwContentItems>?
		val policyUrl: String?
		val proceedButtonText: String
		val chooseOptionToContinue: String
	}

}
