/*
 * Builds a terms-acceptance sentence from a string resource in which each tappable phrase is
 * wrapped in square brackets. The init block records every bracket pair, cuts out up to four
 * phrases in order, and puts the supplier name from the booking session in place of {supplier}. It
 * then strips the brackets and passes the plain text, the phrases and the four spans to
 * AssetTextLoader.buildSpannable. The companion's openPolicyTerms gets a policy URL from the
 * booking and opens it in a custom tab.
 */
package com.syralor.handset.bookingProcess

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.syralor.datepickernew.R
import com.syralor.handset.model.other.BookingSessionData
import com.syralor.handset.model.response.Booking
import com.syralor.handset.model.response.Extra

import unnamed.AppState
import unnamed.AssetTextLoader
import unnamed.CustomTabsLauncher
import unnamed.DocumentLinkSpan
import unnamed.FieldOptions
import unnamed.StringEquality
import unnamed.WebLinkSpan

class InsuranceDetailsRentalTermsViewForJapan @JvmOverloads constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * The order of the span array at buildSpannable, not the order here, decides which phrase each
     * span is paired with.
     */
    val termsOfServiceClick: ClickableSpan = WebLinkSpan(this, 1)
    val rentalTermsSpanClick: ClickableSpan = DocumentLinkSpan(this, 1)
    val privacyPolicySpanClick: ClickableSpan = WebLinkSpan(this, 0)
    val policyTermsSpanClick: ClickableSpan = DocumentLinkSpan(this, 0)

    init {

        val res: Resources = resources
        val text: String = res.getString(
                R.string.androidp_preload_confirm_to_accept_terms_and_book_japan_insurance_added_generic
        )

        val searchForChar: Char = '['
        // Each entry pairs the index of one '[' with the index of the first ']' after it.
        val positions: MutableList<FieldOptions<Int, Int>> = mutableListOf()
        var currentPosition = 0
        // For "Agree to [A] and [B]" the loop records (9, 11) and then (17, 19), and it stops when
        // no '[' is left.
        while (true) {

            val nextIndex: Int = text.indexOf(searchForChar, currentPosition, false)

            if (nextIndex > -1) {
                val openIndex: Int = text.indexOf("[", currentPosition, false)
                // This is -1 when a '[' has no later ']'. The substring call for that phrase then
                // throws and is caught below.
                val closeIndex: Int = text.indexOf("]", openIndex, false)

                positions.add(FieldOptions(openIndex, closeIndex))

                // Searching again from one past the current '[' is what moves the loop on to the
                // next pair.
                currentPosition = openIndex + 1
            } else {
                break
            }
        }

        // Each phrase is the text strictly between its brackets, so (9, 11) gives "A". When the
        // string has fewer pairs than the index used, the lookup throws and the phrase falls back
        // to empty.
        val termsOfService: String = try {
            text.substring((positions[0].start + 1), positions[0].end)
        } catch (e: IndexOutOfBoundsException) {
            ""
        }
        val policyTerms: String = try {
            text.substring((positions[1].start + 1), positions[1].end)
        } catch (e: IndexOutOfBoundsException) {
            ""
        }

        var rentalTerms: String = try {
            text.substring((positions[2].start + 1), positions[2].end)
        } catch (e: IndexOutOfBoundsException) {
            ""
        }
        val privacyPolicy: String = try {
            text.substring((positions[3].start + 1), positions[3].end)
        } catch (e: IndexOutOfBoundsException) {
            ""
        }

        // A null anywhere in the session, booking, vehicle, package or supplier chain gives an
        // empty name.
        val supplierName: String =
                AppState.bookingSessionData(context)?.let { session: BookingSessionData ->
                    session.booking?.getmVehicle()?.getmPackage()?.getmSupplier()?.getSupplierName()
                } ?: ""

        // The same replacement is made on the full text at rr. This keeps the phrase identical to
        // the wording buildSpannable receives.
        rentalTerms = StringEquality.replace(rentalTerms, "{supplier}", supplierName)

        // The bracket indexes recorded above refer to the original text. From here on the phrases
        // are passed by their content, not by position.
        val textWithoutSquareOpen: String = text.filterNot { item: Char ->
            item == '['
        }
        val textWithoutSquareClosed: String = textWithoutSquareOpen.filterNot { item: Char ->
            item == ']'
        }

        val rr: String =
                StringEquality.replace(textWithoutSquareClosed, "{supplier}", supplierName)

        val textSpan: SpannableString = AssetTextLoader.buildSpannable(
                context, rr, arrayOf(termsOfService, policyTerms, rentalTerms, privacyPolicy),
                arrayOf(termsOfServiceClick, policyTermsSpanClick, rentalTermsSpanClick, privacyPolicySpanClick)
        )

        // Without LinkMovementMethod, taps are not delivered to the ClickableSpans.
        movementMethod = LinkMovementMethod.getInstance()
        setText(textSpan, TextView.BufferType.SPANNABLE)
    }


    /**
     * Added insurance wins over an added rental cover policy. In that case the URL comes from the
     * first extra whose getmIsDER is true, and if neither is added the result is null.
     */
    private fun getPolicyTerms(): String? = when {
        AppState.bookingSessionData(context)?.booking?.isInsuranceAdded == true -> {

            AppState.bookingSessionData(context)?.booking?.let { booking: Booking ->
                booking.getmAllExtras()?.find { item: Extra -> item.getmIsDER() }
            }?.insuranceUrls?.policyWordingUrl
        }
        AppState.bookingSessionData(context)?.booking?.isRentalCoverPolicyAdded == true -> {
            AppState.bookingSessionData(context)?.booking?.coverPolicy?.policyUrl
        }
        else -> null
    }


    companion object {
        const val defaultFlag = 0

        @JvmStatic
        fun openPolicyTerms(view: InsuranceDetailsRentalTermsViewForJapan) {
            // Does nothing when the resolved URL is null or blank.
            val policyTerms: String? = view.getPolicyTerms()

            if (policyTerms != null && !StringEquality.isBlank(policyTerms)) {
                val url: Uri = Uri.parse(policyTerms)
                CustomTabsLauncher.launchCustomTab(view.context, url)
            }
        }
    }

}
