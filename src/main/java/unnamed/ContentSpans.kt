/*
 * Builds styled text from a list of content elements by appending each element's text and putting
 * a span over just that piece; the link callback and the optional colour come from the caller.
 */
package unnamed

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import com.syralor.components.entities.common.BoldContent
import com.syralor.components.entities.common.ContentElement
import com.syralor.components.entities.common.LinkContent
import com.syralor.components.entities.common.PriceContent
import com.syralor.components.entities.common.TextContent

/**
 * Joins the content into one text: bold parts in bold, links tappable (handing their url to
 * onLinkTapped) and, when optionalColor is given, in that colour.
 */
fun List<ContentElement>.annotateAsSpannableString(
    optionalColor: Int? = null,
    onLinkTapped: (String) -> Unit
): SpannableStringBuilder {
    val text = SpannableStringBuilder()
    // start is taken before the append, so a span covers only this element: for Text "Pay " then
    // Bold "now", the bold span runs from 4 to 7.
    forEach { element ->
        val start = text.length
        when (element) {
            is TextContent -> text.append(element.text)
            is PriceContent -> text.append(element.price.formatted)
            is BoldContent -> {
                text.append(element.text)
                // Exclusive ends keep text appended later at either edge out of the span.
                text.setSpan(StyleSpan(Typeface.BOLD), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            is LinkContent -> {
                text.append(element.text)
                text.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) = onLinkTapped(element.url)
                }, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The colour goes on links only; without optionalColor they keep ClickableSpan's
                // default link styling.
                optionalColor?.let { text.setSpan(ForegroundColorSpan(it), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
            }
        }
    }
    return text
}
