/*
 * Turns a cancellation message into styled text. The localized template is filled with the fee,
 * its bracket markers are stripped, and spans are placed at offsets measured on the text before
 * stripping. The first [[...]] section gets footnote appearance and bold, and the text between the
 * last '[' and ']' gets a blue foreground. Two helpers return further localized strings from the
 * application context.
 */
package unnamed

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan
import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.syralor.datepickernew.R
import com.syralor.handset.model.response.Trip
import java.util.Locale
import java.util.regex.Pattern

class TripCancellationFormatter(val context: Context) : CancellationFormatter {

    override fun format(trip: Trip, cancellationFee: String): SpannableString {
        // The !! makes a null result from formatString throw here instead of later.
        val original = context.formatString(R.string.androidp_preload_rental_terms_cancel_booking, cancellationFee)!!
        // Both offsets come from the unstripped text, and the span arithmetic below corrects for
        // the removed markers.
        var from = TextUtils.indexOf(original, "[[")
        var to = TextUtils.indexOf(original, "]]")

        var cancellationDetail = original
        // Removes only the first '[[' and then the first ']]'; any other bracket characters are
        // handled in the next step.
        if (original.contains("[[")) {
            val startEndMarkPattern = "\\[\\["
            val startEndMarkRegex = Pattern.compile(startEndMarkPattern)
            val matcherStartEndMark = startEndMarkRegex.matcher(original)
            cancellationDetail = matcherStartEndMark.replaceFirst("")

            val endStartMarkPattern = "]]"
            val endStartMarkRegex = Pattern.compile(endStartMarkPattern)
            val markEndStart = endStartMarkRegex.matcher(cancellationDetail)
            cancellationDetail = markEndStart.replaceFirst("")
        }

        val bracketsPattern = "[\\[\\]]"
        val bracketsMarkRegex = Pattern.compile(bracketsPattern)
        // Strips every remaining '[' or ']' so no marker character reaches the displayed text.
        cancellationDetail = bracketsMarkRegex.matcher(cancellationDetail).replaceAll("")

        // Caps to at the stripped length when the original offset runs past it.
        if (to > cancellationDetail.length) {
            to = cancellationDetail.length
        }

        val ss = SpannableString(cancellationDetail)
        // After '[[' is removed, the inner text starts at from, and ']]' sits two places further
        // left, so to - 2 is the exclusive end. For example, in "a [[b]] c", from is 2 and to is
        // 5; the stripped text is "a b c", and the span covers index 2 to 3, which is "b".
        if (from != -1 && to > from) {
            ss.setSpan(TextAppearanceSpan(context, TypedValue().also { context.theme.resolveAttribute(R.attr.textFootnote, it, true) }.resourceId), from, to - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            ss.setSpan(StyleSpan(Typeface.BOLD), from, to - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // Also taken from the text before stripping. The span start assumes four bracket
        // characters were removed before it; the end also drops the '[' before it.
        from = TextUtils.lastIndexOf(original, '[')
        to = TextUtils.lastIndexOf(original, ']')

        // Caps the end so that to - 5 does not run past the spannable length.
        if (to - 5 > ss.length) {
            to = ss.length + 5
        }

        if (from != -1 && to > from) {
            // For example, in "x [[a]] y [b] z", the last '[' is at 10 and the last ']' is at 12.
            // The stripped text is "x a y b z", and the span runs from 6 to 7, which is "b".
            ss.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.rc_blue)), from - 4, to - 5, 0)
        }

        return ss
    }

    fun getTotalPayableText(): String {
        return context.applicationContext.getString(R.string.androidp_preload_total_payable_pu)
    }

    fun getAboutText(): String {
        // The text is lowercased using the device's default locale, so the result follows the
        // current locale rules.
        return context.applicationContext.getString(R.string.androidp_preload_about_1).lowercase(Locale.getDefault())
    }
}
