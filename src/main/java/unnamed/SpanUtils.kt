package unnamed

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.StyleSpan

/** Styled text from the app's bracket-marked strings. */
object SpanUtils {

    /**
     * The text without its first pair of brackets, the part they held in bold, e.g. "Needs a
     * [credit card]" shows "Needs a credit card" with "credit card" bold. Without a pair the text
     * stays as it is.
     */
    fun styleBracketedText(context: Context, text: String, open: Char, close: Char): SpannableString {
        val start = text.indexOf(open)
        val end = text.indexOf(close, start + 1)
        if (start < 0 || end < 0) {
            return SpannableString(text)
        }
        val styled = SpannableString(text.substring(0, start) + text.substring(start + 1, end) + text.substring(end + 1))
        styled.setSpan(StyleSpan(Typeface.BOLD), start, end - 1, 0)
        return styled
    }
}
