package unnamed

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat

/**
 * Turns the app's texts into styled text: server and resource texts may carry simple HTML
 * (bold, italics, line breaks), and key words in a text can be made tappable by pairing each with
 * a ClickableSpan. A key word that the text doesn't hold is skipped.
 */
object AssetTextLoader {

    /**
     * The text with its HTML markup applied and each part between '[' and ']' in bold, without the
     * brackets; null or empty gives an empty text.
     */
    @JvmStatic
    fun loadText(context: Context?, text: String?): SpannableString {
        val styled = SpannableStringBuilder(HtmlCompat.fromHtml(text.orEmpty().replace("\n", "<br/>"), HtmlCompat.FROM_HTML_MODE_LEGACY))
        var start = styled.indexOf('[')
        var end = styled.indexOf(']', start + 1)
        while (start >= 0 && end > start) {
            styled.delete(end, end + 1).delete(start, start + 1)
            styled.setSpan(StyleSpan(Typeface.BOLD), start, end - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            start = styled.indexOf('[', end - 1)
            end = styled.indexOf(']', start + 1)
        }
        return SpannableString(styled)
    }

    @JvmStatic
    fun load(context: Context?, text: String?): SpannableString = loadText(context, text)

    @JvmStatic
    fun styleText(context: Context?, text: String?): SpannableString = loadText(context, text)

    @JvmStatic
    fun formatSpannable(context: Context?, text: String?): SpannableString = loadText(context, text)

    /** The styled text with its bold parts also drawn in the given colour. */
    @JvmStatic
    fun buildSpannable(context: Context, text: String?, @ColorRes color: Int): SpannableString {
        val spannable = loadText(context, text)
        val colour = ContextCompat.getColor(context, color)
        for (bold in spannable.getSpans(0, spannable.length, StyleSpan::class.java)) {
            if (bold.style == Typeface.BOLD) {
                spannable.setSpan(
                    ForegroundColorSpan(colour), spannable.getSpanStart(bold), spannable.getSpanEnd(bold),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        return spannable
    }

    /** The text with keyWords[i] made tappable through spans[i] (first occurrence of each). */
    @JvmStatic
    fun buildSpannable(
        context: Context?, text: String, keyWords: Array<out String?>, spans: Array<out ClickableSpan?>
    ): SpannableString {
        val spannable = SpannableString(text)
        for (i in 0 until minOf(keyWords.size, spans.size)) {
            val word = keyWords[i]
            val span = spans[i]
            if (word.isNullOrEmpty() || span == null) continue
            val start = text.indexOf(word)
            if (start >= 0) {
                spannable.setSpan(span, start, start + word.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return spannable
    }

    @JvmStatic
    fun makeLinks(
        context: Context?, text: String, keyWords: Array<out String?>, spans: Array<out ClickableSpan?>
    ): SpannableString = buildSpannable(context, text, keyWords, spans)

    @JvmStatic
    fun loadLinkedText(
        context: Context?, text: String, keyWords: Array<out String?>, spans: Array<out ClickableSpan?>
    ): SpannableString = buildSpannable(context, text, keyWords, spans)

    @JvmStatic
    fun linkify(
        context: Context?, text: String, keyWords: Array<out String?>, spans: Array<out ClickableSpan?>
    ): SpannableString = buildSpannable(context, text, keyWords, spans)

    /**
     * The part of the text between '[' and ']' made tappable through the span, brackets removed;
     * without brackets the whole text is the link.
     */
    @JvmStatic
    fun linkify(context: Context?, text: String, span: ClickableSpan): SpannableString {
        val start = text.indexOf('[')
        val end = text.indexOf(']', start + 1)
        if (start < 0 || end < 0) {
            return buildSpannable(context, text, arrayOf(text), arrayOf(span))
        }
        val plain = text.removeRange(end, end + 1).removeRange(start, start + 1)
        return SpannableString(plain).apply { if (end - 1 > start) setSpan(span, start, end - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
    }
}
