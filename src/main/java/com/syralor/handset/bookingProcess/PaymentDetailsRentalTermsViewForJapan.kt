/*
 * Builds a terms-acceptance sentence with three tappable bracketed phrases: terms of service,
 * rental terms and privacy policy. It uses the same bracket scan as the insurance view. The
 * supplier name from the booking session is put in place of {supplier} in both the rental phrase
 * and the full text before buildSpannable attaches the spans. A StringIndexOutOfBoundsException,
 * such as from a '[' with no later ']', is swallowed and leaves the text unset.
 */
package com.syralor.handset.bookingProcess

import android.content.Context
import android.content.res.Resources
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.syralor.datepickernew.R

import unnamed.AppState
import unnamed.AssetTextLoader
import unnamed.FieldOptions
import unnamed.JapanWebLinkSpan
import unnamed.StringEquality
import unnamed.TermsClickableSpan

class PaymentDetailsRentalTermsViewForJapan @JvmOverloads constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * These spans are paired by array position with the three phrases at buildSpannable.
     */
    val termsOfServiceClick: ClickableSpan = JapanWebLinkSpan(this, 1)
    val rentalTermsSpanClick: ClickableSpan = TermsClickableSpan(this, 1)
    val privacyPolicySpanClick: ClickableSpan = JapanWebLinkSpan(this, 0)

    init {

        try {

            val res: Resources = resources
            val text: String = res.getString(
                R.string.androidp_preload_confirm_to_accept_terms_and_book_japan
            )

            val searchForChar: Char = '['
            val positions: MutableList<FieldOptions<Int, Int>> = mutableListOf()
            var currentPosition = 0
            // Each pass finds the next '[' and the first ']' after it, then resumes one character
            // past that '['. For "[X] y [Z]" this records (0, 2) and (6, 8).
            while (true) {

                val nextIndex: Int = text.indexOf(searchForChar, currentPosition, false)

                if (nextIndex > -1) {
                    val openIndex: Int = text.indexOf("[", currentPosition, false)
                    val closeIndex: Int = text.indexOf("]", openIndex, false)

                    positions.add(FieldOptions(openIndex, closeIndex))

                    currentPosition = openIndex + 1
                } else {
                    break
                }
            }

            // Unlike the insurance view, these lookups have no per-phrase fallback. The phrases
            // are taken in bracket order as terms of service, rental terms and privacy policy.
            val termsOfService: String = text.substring((positions[0].start + 1), positions[0].end)
            val rentalTerms: String = text.substring((positions[1].start + 1), positions[1].end)
            val privacyPolicy: String = text.substring((positions[2].start + 1), positions[2].end)

            // orEmpty turns a break anywhere in the booking chain into an empty name.
            val supplierName: String = AppState.bookingSessionData(context)
                ?.booking?.getmVehicle()?.getmPackage()?.getmSupplier()?.getSupplierName().orEmpty()

            // This matches the replacement made on the full text at rr, so the phrase stays
            // identical to its wording there.
            val rentalTermsAndSupplier: String =
                    StringEquality.replace(rentalTerms, "{supplier}", supplierName)

            // Both bracket characters are removed so that the displayed sentence shows only the
            // phrase text.
            val textWithoutSquareOpen: String = text.filterNot { item: Char -> item == '[' }
            val textWithoutSquareClosed: String = textWithoutSquareOpen.filterNot { item: Char -> item == ']' }

            val rr: String =
                    StringEquality.replace(textWithoutSquareClosed, "{supplier}", supplierName)

            val textSpan: SpannableString = AssetTextLoader.buildSpannable(
                    context, rr, arrayOf(termsOfService, rentalTermsAndSupplier, privacyPolicy),
                    arrayOf(termsOfServiceClick, rentalTermsSpanClick, privacyPolicySpanClick)
            )

            // LinkMovementMethod makes taps on the spans reach their click handlers.
            movementMethod = LinkMovementMethod.getInstance()
            setText(textSpan, TextView.BufferType.SPANNABLE)

        } catch (e: StringIndexOutOfBoundsException) {
            // do nothing
        }

    }


    companion object {
        const val defaultFlag = 0
    }

}
