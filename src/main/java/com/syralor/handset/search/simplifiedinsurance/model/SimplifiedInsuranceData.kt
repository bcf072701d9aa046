/*
 * Declares two contracts for the simplified insurance screen. Resources formats titles and bodies
 * into display text. OSDependants supplies platform-side services: protection strings picked by
 * booking mode, session data, URL opening, styled spans and a nullable status listener.
 */
package com.syralor.handset.search.simplifiedinsurance.model

import android.text.Spannable
import unnamed.ActivityContract
import unnamed.BookingMode
import com.syralor.handset.model.other.BookingSessionData
import unnamed.CallCentreInfo
import unnamed.TextStyle

interface SimplifiedInsuranceData {

    interface Resources {
        fun getTitleText(title: String): String
        fun getBodyText(title: String, body: String): String
        fun getCloseText(): String
        fun getMoreInfoText(): String
    }

    interface OSDependants {
        fun getExtraCoverStrings(currentPath: BookingMode): SimplifiedInsuranceStrings
        fun getFullProtectionStrings(currentPath: BookingMode, shouldMakeAllCApEveriesCoveredInDescription: Boolean): SimplifiedInsuranceStrings
        fun getBookingSessionData(): BookingSessionData?
        fun getHello(): CallCentreInfo
        fun openUrl(url: String)
        fun getDecoratedSpannableText(text: String, boldFont: TextStyle): Spannable
        fun getDecoratedTwoTextStylesInSingleString(text: String, boldFont: TextStyle, mediumFont: Int, boldFontIndices: Int): Spannable
        /**
         * The getter and setter work as a pair, and both take a nullable type, so a listener can
         * be replaced or cleared by passing null.
         */
        fun getOnProtectionStatusChangedListener(): ActivityContract?
        fun setOnProtectionStatusChangedListener(onProtectionStatusChangedListener: ActivityContract?)
    }
}
