/*
 * Implements the insurance model's platform-facing needs on top of an Android Context: repository
 * lookups, bracket-delimited text styling, string-set factories and URL opening. Repositories come
 * from ComponentHolder.get(context) cast to RepositoryProvider, so that cast throws if the holder
 * is not one. hello and bookingSessionData are fetched lazily on first read and then kept. The
 * protection-status listener is nullable and can be reassigned after construction.
 */
package com.syralor.handset.search.simplifiedinsurance.model

import android.content.Context
import android.net.Uri
import android.text.Spannable
import com.syralor.handset.bProcess.BookingSessionData
import com.syralor.network.response.Hello
import unnamed.ActivityContract
import unnamed.BookingMode
import unnamed.ComponentHolder
import unnamed.RepositoryProvider
import unnamed.TextDecoratorHelper
import unnamed.Typeface

class SimplifiedInsuranceOSDependants : SimplifiedInsuranceData.OSDependants {

    val context: Context
    override var onProtectionStatusChangedListener: ActivityContract? = null

    constructor(context: Context, onProtectionStatusChangedListener: ActivityContract?) {
        this.context = context
        this.onProtectionStatusChangedListener = onProtectionStatusChangedListener
    }

    /**
     * The value is fetched once and cached by lazy. A later change to the repository's
     * callCentreInfo is not seen here.
     */
    override val hello: Hello by lazy {
        (ComponentHolder.get(context) as RepositoryProvider).helloRepository.callCentreInfo
    }

    override val bookingSessionData: BookingSessionData by lazy {
        (ComponentHolder.get(context) as RepositoryProvider).bookingSessionDataRepository.bookingSession
    }

    /**
     * The decorator receives '[' and ']' as delimiters, with the typeface passed through.
     */
    override fun getDecoratedSpannableText(textToDecorate: String, decorationType: Typeface): Spannable =
            TextDecoratorHelper.decorate(context.assets, textToDecorate, '[', ']', decorationType)

    /**
     * The same typeface is passed for both styles, so the two styles differ only by colour1 and
     * colour2.
     */
    override fun getDecoratedTwoTextStylesInSingleString(textToDecorate: String, decorationType: Typeface, colour1: Int, colour2: Int): Spannable =
            TextDecoratorHelper.decorateTwoStyles(
                    context,
                    context.assets,
                    textToDecorate, '[', ']',
                    decorationType, colour1,
                    decorationType, colour2)

    /**
     * Both factories build a new strings object on every call, carrying the given booking mode
     * into it.
     */
    override fun getFullProtectionStrings(currentPath: BookingMode, insurancePurchased: Boolean): SimplifiedInsuranceStrings = SimplifiedInsuranceFullProtectionStrings(context,currentPath,insurancePurchased)
    override fun getExtraCoverStrings(currentPath: BookingMode): SimplifiedInsuranceStrings = SimplifiedInsuranceExtraCoverStrings(context,currentPath)

    override fun openUrl(url: String) {
        TextDecoratorHelper.openUri(Uri.parse(url), context)
    }
}
