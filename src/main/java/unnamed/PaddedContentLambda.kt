/*
 * Derives four edge insets from measured padding and the neighbouring item lists, and passes them
 * to the composable content as a PaddedContentInsets scope.
 */
package unnamed

import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.runtime.Composable

class PaddedContentLambda(
    private val measureScope: jn6,
    private val density: DensityScope,
    private val startItems: List<OffsetBox>,
    private val itemSpacing: Int,
    private val endItems: List<OffsetBox>,
    private val endItemSpacing: Int?,
    val content: @Composable (PaddedContentScope) -> Unit
)
{

    @Composable
    operator fun invoke()
    {
        val rawPadding = PaddingValuesHolder(measureScope, density)

        // When start items are present, the top inset is itemSpacing converted to Dp rather than
        // the raw top padding.
        val topPadding         = if (startItems.isEmpty())
            rawPadding.top()
        else
            density.toDp(raw = itemSpacing)

        // The bottom uses endItemSpacing only when end items exist and a spacing was given;
        // otherwise the raw bottom padding is kept.
        val lastContentSpacing = if (endItems.isNotEmpty() && endItemSpacing != null)
            density.toDp(raw = endItemSpacing)
        else
            rawPadding.bottom()

        val startPadding       = rawPadding.calculateStartPadding(density.layoutDirection)
        val endPadding         = rawPadding.calculateEndPadding(density.layoutDirection)

        val scope = PaddedContentInsets(
            start = startPadding,
            top = topPadding,
            end = endPadding,
            bottom = lastContentSpacing
        )
        content.invoke(scope)
    }
}
