/*
 * Renders each inline-content range of an annotated string through that range's composable, and
 * offers an empty pair of placeholder and content range lists as a default.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder

val inlineContentPair: Pair<List<AnnotatedString.Range<Placeholder>>, List<AnnotatedString.Range<@Composable (String) -> Unit>>> =
    Pair(emptyList(), emptyList())

@Composable
fun AnnotatedString.renderInlineContent(inlineContent: List<AnnotatedString.Range<@Composable (String) -> Unit>>) {

    for (i in inlineContent) {
        // Each range's composable gets the text from start up to end, so range 2..5 of "abcdef"
        // passes "cde".
        Layout(
            content = {
                val currentAnnotatedString = subSequence(i.start, i.end)
                i.item.invoke(currentAnnotatedString.text)
            },
            measurePolicy = InlineContentMeasurePolicy.instance
        )
    }

}
