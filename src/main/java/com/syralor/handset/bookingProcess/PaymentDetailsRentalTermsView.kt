/*
 * Shows a terms-acceptance sentence with two tappable phrases: the first and the last bracketed
 * parts of a string resource. The brackets are removed before the text, phrases and spans go to
 * buildSpannable. A StringIndexOutOfBoundsException raised while cutting phrases is swallowed, and
 * the view then gets no text from here.
 */
package com.syralor.handset.bookingProcess

import android.content.Context
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.syralor.datepickernew.R

import unnamed.AssetTextLoader
import unnamed.DocumentLinkSpan
import unnamed.TermsClickableSpan

class PaymentDetailsRentalTermsView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    val termsOfServiceClick: ClickableSpan = TermsClickableSpan(this, 0)
    val rentalTermsSpanClick: ClickableSpan = DocumentLinkSpan(this, 2)

    init {

        try {
            val text: String = resources.getString(R.string.androidp_preload_confirm_to_accept_terms_and_book)

            // For "Read [R] and [T]" the first pair gives 6 to 7, which is "R". If there is no '['
            // the start is 0, the end is -1, and substring throws.
            val rentalTermsStartIndex: Int = text.indexOfFirst { item: Char -> item == '[' } + 1
            val rentalTermsEndIndex: Int = text.indexOfFirst { item: Char -> item == ']' }
            val rentalTerms: String = text.substring(rentalTermsStartIndex, rentalTermsEndIndex)

            // The last ']' at 15 and the last '[' plus one at 14 give "T". With a single pair,
            // both phrases are the same text.
            val indexOfLastCloseSquareBracket: Int = text.indexOfLast { item: Char -> item == ']' }
            val indexOfLastTermsOfService: Int = text.indexOfLast { item: Char -> item == '[' } + 1
            val termsOfService: String = text.substring(indexOfLastTermsOfService, indexOfLastCloseSquareBracket)

            val textWithoutSquareOpen: String = text.filterNot { item: Char -> item == '[' }
            val textWithoutSquareClosed: String = textWithoutSquareOpen.filterNot { item: Char -> item == ']' }

            // Rental terms is listed first here, so it pairs with rentalTermsSpanClick.
            val textSpan: SpannableString = AssetTextLoader.buildSpannable(
                    context, textWithoutSquareClosed, arrayOf(rentalTerms, termsOfService),
                    arrayOf(rentalTermsSpanClick, termsOfServiceClick)
            )

            movementMethod = LinkMovementMethod.getInstance()
            setText(textSpan, TextView.BufferType.SPANNABLE)
        } catch (e: StringIndexOutOfBoundsException) {
            // Do Nothing
        }
    }


    companion object {
        const val defaultFlag = 0
    }

}
