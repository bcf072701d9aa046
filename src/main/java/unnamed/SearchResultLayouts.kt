/*
 * Lays out a search result as padded content with an optional media slot. ResultItemWithDefaults
 * packs its arguments into MediaSlotProps for ResultContent, which picks a layout from
 * mediaPlacement. TOP stacks media over content through ContentBox and ColumnMeasurePolicy, BOTTOM
 * puts media before content in a row, and CENTER puts weighted content before media. Each branch
 * puts BorderBackgroundModifier(variant) on its outermost node, and PaddedContainer adds the
 * default padding from SpacingsLocal unless fillWidth is set.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints
import kotlin.math.max

@Composable
internal fun ResultContent(
    modifier: Modifier = Modifier,
    props: MediaSlotProps
) {
    val mediaContent = props.mediaContent
    val variant = props.variant
    val fillWidth = props.fillWidth
    val content = props.content
    // With no media, mediaPlacement is never read and only the padded content is drawn.
    if (mediaContent != null) {
        when (props.mediaPlacement) {
            // ColumnMeasurePolicy reads only the first two children, so mediaContent must emit
            // exactly one layout node. With none, the measure fails; with more, the padded content
            // is never measured or placed.
            VerticalPosition.TOP -> Box(
                modifier = modifier.composed(factory = BorderBackgroundModifier(variant)),
                contentAlignment = Alignment.TopStart
            ) {
                // Media stacked above the content.
                ContentBox {
                    mediaContent()
                    PaddedContainer(fillWidth = fillWidth, content = content)
                }
            }

            VerticalPosition.BOTTOM -> Row(
                modifier = modifier
                    .composed(factory = BorderBackgroundModifier(variant))
                    .fillMaxWidth(),
                verticalAlignment = Alignment.Top,
            ) {
                // Media placed before the content in a row.
                mediaContent()
                // This child is unweighted, so the row measures it after the media, and it only
                // gets the width the media leaves.
                PaddedContainer(fillWidth = fillWidth, content = content)
            }

            VerticalPosition.CENTER -> Row(
                modifier = modifier
                    .composed(factory = BorderBackgroundModifier(variant))
                    .fillMaxWidth(),
                verticalAlignment = Alignment.Top,
            ) {
                // The content takes the remaining width and the media follows it.
                Box(modifier = Modifier.weight(1f)) {
                    PaddedContainer(fillWidth = fillWidth, content = content)
                }
                // Although it is placed last, the media is unweighted, so the row measures it
                // before the weighted box and it keeps its natural width.
                mediaContent()
            }
        }

    } else {
        // Without media the padded container takes the outer modifier.
        PaddedContainer(
            modifier = modifier.composed(factory = BorderBackgroundModifier(variant)),
            fillWidth = fillWidth,
            content = content
        )
    }
}

/**
 * By default, media sits on top, emphasis is neutral and content is padded.
 */
@Composable
fun ResultItemWithDefaults(
    modifier: Modifier = Modifier,
    mediaContent: (@Composable () -> Unit)? = null,
    mediaPlacement: VerticalPosition = VerticalPosition.TOP,
    variant: Emphasis = Emphasis.NEUTRAL,
    fillWidth: Boolean = false,
    content: @Composable () -> Unit
) {
    ResultContent(
        modifier = modifier,
        props = MediaSlotProps(
            content = content,
            mediaContent = mediaContent,
            mediaPlacement = mediaPlacement,
            variant = variant,
            fillWidth = fillWidth
        )
    )
}

@Composable
private fun PaddedContainer(
    modifier: Modifier = Modifier,
    fillWidth: Boolean,
    content: @Composable () -> Unit,
) {
    // Pad the content unless it should fill the available width.
    val contentPadding =
        if (fillWidth) Modifier else Modifier.padding(SpacingsLocal.current.defaultPadding())
    // The caller's modifier comes before the padding, so it wraps the padded area instead of being
    // inset by it.
    Box(
        modifier = modifier
            .then(contentPadding),
        contentAlignment = Alignment.TopStart,
    ) { content.invoke() }
}

@Composable
private fun ContentBox(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Layout(
        content = content,
        modifier = modifier,
        measurePolicy = ColumnMeasurePolicy
    )
}

/**
 * Stacks the header (first child) above the content (second child). The content is measured first so that
 * the header only gets the height the content leaves over.
 */
private object ColumnMeasurePolicy : MeasurePolicy {
    /**
     * Both children get zero minimums, so minimum width and height from the parent are not passed
     * on.
     */
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Content first, within the full constraints, to find the height that is left for the header.
        val contentPlacable = measurables[1].measure(
            Constraints(
                0,
                constraints.maxWidth,
                0,
                constraints.maxHeight
            )
        )
        // Content height never exceeds maxHeight, so the leftover is never negative. For example,
        // maxHeight 300 and content 120 cap the header at 180, and an unbounded height leaves the
        // header unbounded.
        val headerHeight: Int = if (constraints.maxHeight != Constraints.Infinity) {
            constraints.maxHeight - contentPlacable.height
        } else {
            Constraints.Infinity
        }

        val headerPlacable =
            measurables[0].measure(
                Constraints(
                    0,
                    constraints.maxWidth,
                    0,
                    headerHeight
                )
            )

        // Both children fit maxWidth and the header fits the leftover height, so a bounded box
        // stays within its maxima: content 120 plus header 180 under 300 gives 300.
        val finalContentWidth = max(contentPlacable.width, headerPlacable.width)
        val finalContentHeight = contentPlacable.height + headerPlacable.height
        return layout(finalContentWidth, finalContentHeight) {
            // Header on top, content right below it.
            headerPlacable.placeRelative(0, 0)
            // The content is offset by the header's measured height, not its cap, so a shorter
            // header leaves no gap.
            contentPlacable.placeRelative(0, headerPlacable.height)
        }
    }

}
