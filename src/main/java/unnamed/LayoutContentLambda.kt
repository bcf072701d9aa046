/*
 * Lays out button content in a row centred both ways, at least the ButtonSizeDefaults minimum
 * size. Padding comes after defaultMinSize, so the minimum applies to the padded outer bounds and
 * the padding takes space from the content inside.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun LayoutContentLambda(contentPadding: PaddingValues, content: @Composable RowScope.() -> Unit) {
    Row(
        modifier = Modifier
            .defaultMinSize(minWidth = ButtonSizeDefaults.minWidth, minHeight = ButtonSizeDefaults.minHeight)
            .padding(contentPadding),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
        content = content
    )
}
