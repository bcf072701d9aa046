/*
 * Builds the modifier chain for one segmented-track option during composition, since it reads
 * composition locals and remembers values. It first derives paddings, packed start and end offsets
 * and a minimum size from props. When the style is enabled, each side named in props.order trades
 * its padding for an outward pixel offset and a smaller minimum size. It then picks a corner shape
 * and computes one decay corner value, which the selection and expansion modifiers share. Finally
 * it layers the selection decoration, the click action, the expansion modifier and semantics onto
 * the incoming modifier.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/**
 * Modifier for a Segmented Track option: sizes and pads it, decorates the current selection
 * and makes it clickable
 */
internal class SegmentedTrackModifier(
    private val state: ExpandedState,
    private val props: OptionItemProps,
    private val border: TrackBorder,
    private val styleOption: OptionItemSpec.StyleOption,
    private val onClick: () -> Unit
): (Modifier, Composer, Int) -> Modifier {

    override fun invoke(modifier1: Modifier, composer: Composer, changed: Int): Modifier {
        val expanded = rememberExpandedState(state)
        val density = LocalDensity.current
        val startPadding: Dp = props.layout.startInset()
        val padding: Dp = props.layout.measure(props)
        val cornerRadius = props.layout.radius
        val measurements: ButtonMeasurementValues
        // With the style disabled, start and end take the measured padding, and top and bottom
        // take the start inset. Offsets are zero and both minimum dimensions equal the corner
        // radius.
        if (!props.style.enabled) {
            // start with defaults
            measurements = ButtonMeasurementValues(
                paddingValues = PaddingInsets(padding, startPadding, padding, startPadding),
                offsetStart = OffsetUtils.pack(0f, 0f),
                offsetEnd = OffsetUtils.pack(0f, 0f),
                minWidth = cornerRadius,
                minHeight = cornerRadius
            )
        } else {
            // update and adjust measurements if enabled
            val pixelDensity = LocalDensity.current
            var paddingStart = padding
            var paddingTop = startPadding
            var paddingEnd = padding
            var paddingBottom = startPadding
            var minWidth = cornerRadius
            var minHeight = cornerRadius
            var offsetStartX = 0f
            var offsetStartY = 0f
            var offsetEndX = 0f
            var offsetEndY = 0f
            // With a null order nothing changes, so the values match the disabled branch.
            props.order?.let { order ->
                // each listed side turns its padding into an offset in px and shrinks the size by it
                for (location in order) {
                    // Example at density 2 with padding 8.dp and order [Start]: offsetStartX
                    // becomes -16f, minWidth becomes cornerRadius minus 8.dp and paddingStart
                    // becomes 0.dp. A repeated side finds its padding already zero, so its offset
                    // resets to zero while the earlier size reduction stays.
                    when (location) {
                        Padding.Start -> {
                            offsetStartX = -with(pixelDensity) { paddingStart.toPx() } // negative offset to px
                            // Dp subtraction is not clamped, so a padding larger than the radius
                            // gives a negative minimum width.
                            minWidth -= paddingStart
                            paddingStart = Dp(0f)
                        }

                        Padding.End -> {
                            offsetEndX = with(pixelDensity) { paddingEnd.toPx() }
                            minWidth -= paddingEnd
                            paddingEnd = Dp(0f)
                        }

                        Padding.Top -> {
                            offsetStartY = -with(pixelDensity) { paddingTop.toPx() } // negative offset to px
                            minHeight -= paddingTop
                            paddingTop = Dp(0f)
                        }

                        Padding.Bottom -> {
                            offsetEndY = with(pixelDensity) { paddingBottom.toPx() }
                            minHeight -= paddingBottom
                            paddingBottom = Dp(0f)
                        }

                        else -> Unit
                    }
                }
            }
            measurements = ButtonMeasurementValues(
                paddingValues = PaddingInsets(paddingStart, paddingTop, paddingEnd, paddingBottom),
                offsetStart = OffsetUtils.pack(offsetStartX, offsetStartY),
                offsetEnd = OffsetUtils.pack(offsetEndX, offsetEndY),
                minWidth = minWidth,
                minHeight = minHeight
            )
        }
        // Only the A content kind in Ghost style uses the default shape; all other options read
        // the theme's default radius.
        val borderRadius: ShapeSpec = if (props.kind is OptionItemContent.A && props.style == OptionItemStyle.Ghost) {
            ShapeSpecs.Default
        } else {
            ShapeSpecs.of(LocalBorderRadiuses.current.defaultRadius.value)
        }
        val decaySpec = borderRadius.decay
        // Decay is evaluated for a square whose sides are each cornerRadius in pixels.
        val decayCornerRadius = decaySpec.getDecayValue(
            GeometryUtils.size(with(density) { cornerRadius.toPx() }, with(density) { cornerRadius.toPx() }),
            density
        )
        // pre calculate this value once, it is used by two modifiers
        val decayCornerValue = SizeUtils.pack(decayCornerRadius, decayCornerRadius)
        val sizedModifier = androidx.compose.foundation.layout.g.a(modifier1, measurements.minWidth, measurements.minHeight)
        if (!props.isEnabled && props.indication == null) {
            // the local is read, its value is not used
            if (!OptionItemDefaults.LocalIndicationEnabled.current) {
                OptionItemDefaults.defaultIndication
            }
        }
        // The selection decoration receives the final measurements together with the shared decay
        // corner value.
        val selectionModifier = sizedModifier.composed(
            noInspectorInfo,
            SegmentedSelectionModifier(state, styleOption, props, border, borderRadius, decayCornerValue, measurements)
        )
        // Keyed on props and onClick, so the action is rebuilt only when one of them changes.
        val clickAction = remember(props, onClick) { NullCheckAction(props, onClick) }
        val clickableModifier = androidx.compose.foundation.e.a(
            selectionModifier,
            state,
            null,
            props.isEnabled,
            props.clickLabel,
            ClickRole(0),
            clickAction
        )
        // The expansion modifier uses the current expanded value and the packed offsets;
        // measurements.paddingValues is passed alongside it.
        val modifier = androidx.compose.foundation.layout.f.d(
            clickableModifier.composed(
                noInspectorInfo,
                ExpandedTrackModifier(expanded.value, measurements.offsetStart, measurements.offsetEnd, decayCornerValue)
            ),
            measurements.paddingValues
        )
        // The semantics handler is rebuilt only when props changes.
        val semanticsProperties = remember(props) { ToggleHandler(props) }
        return modifier
            .semantics(false, semanticsProperties)
    }
}
