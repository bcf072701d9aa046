/*
 * Composable that shows a trip item's content text in a Column, styled with the current body
 * typography and text color.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable

@Composable
fun ItemText(item: TripItem.Item) {
    Column {
        StyledText(
            model = TextModel(
                text = item.content.text,
                style = TypographyLocal.current.body,
                color = ColorsLocal.current.textColor()
            )
        )
    }
}
