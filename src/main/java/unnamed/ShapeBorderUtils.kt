/*
 * Builds Compose containers that draw a shape with a shadow, an optional border, a background and
 * a clip, then place the content inside. One container is plain and the other is clickable. Both
 * raise LocalAbsoluteElevation by borderWidth and provide the content colour to their children.
 * Both also pass the colour through resolveBorderColor, so the theme surface colour is tinted by
 * the elevation overlay. applyBorder chains the drawing modifiers in one fixed order that both
 * containers share.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.material.ElevationOverlay
import androidx.compose.material.LocalAbsoluteElevation
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalElevationOverlay
import androidx.compose.material.MaterialTheme
import androidx.compose.material.contentColorFor
import androidx.compose.material.minimumInteractiveComponentSize
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.isContainer
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object ShapeBorderUtils {

    @Composable
    fun drawBorderContent(
        modifier: Modifier = Modifier,
        shape: Shape = RectangleShape,
        color: Color = MaterialTheme.colors.surface,
        contentColor: Color = contentColorFor(color),
        border: BorderStroke? = null,
        borderWidth: Float = 0f,
        content: @Composable () -> Unit
    ) {
        // borderWidth is used as the elevation in dp and is added to the parent's elevation. For
        // example, a parent at 2dp with borderWidth 4f gives 6dp, and nested containers inherit
        // that value.
        val absoluteElevation = LocalAbsoluteElevation.current + borderWidth.dp
        CompositionLocalProvider(
            LocalContentColor provides contentColor,
            LocalAbsoluteElevation provides absoluteElevation
        ) {
            // propagateMinConstraints passes the Box's minimum size on to the content. The
            // semantics block marks the Box as a container without merging its descendants.
            Box(
                modifier = applyBorder(
                    modifier,
                    shape,
                    resolveBorderColor(color, LocalElevationOverlay.current, absoluteElevation),
                    border,
                    borderWidth
                )
                    .semantics(mergeDescendants = false) { isContainer = true }
                    // Register as a pointer input target
                    .pointerInput(Unit) {},
                propagateMinConstraints = true
            ) {
                content()
            }
        }
    }

    /**
     * Works like drawBorderContent, but the Box is clickable with a ripple. The default
     * interactionSource is remembered, so it stays the same object across recompositions.
     */
    @Composable
    fun drawClickableBorder(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        shape: Shape = RectangleShape,
        color: Color = MaterialTheme.colors.surface,
        contentColor: Color = contentColorFor(color),
        border: BorderStroke? = null,
        borderWidth: Float = 0f,
        interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
        content: @Composable () -> Unit
    ) {
        val absoluteElevation = LocalAbsoluteElevation.current + borderWidth.dp
        CompositionLocalProvider(
            LocalContentColor provides contentColor,
            LocalAbsoluteElevation provides absoluteElevation
        ) {
            // minimumInteractiveComponentSize comes first, so the shadow, background and clip
            // cover the enlarged touch area. clickable comes after clip, so the ripple stays
            // inside the shape.
            Box(
                modifier = applyBorder(
                    modifier = modifier.minimumInteractiveComponentSize(),
                    shape = shape,
                    color = resolveBorderColor(color, LocalElevationOverlay.current, absoluteElevation),
                    border = border,
                    borderWidth = borderWidth
                ).clickable(
                    interactionSource = interactionSource,
                    indication = ripple(),
                    enabled = enabled,
                    onClick = onClick
                ),
                propagateMinConstraints = true
            ) {
                content()
            }
        }
    }

    fun applyBorder(
        modifier: Modifier,
        shape: Shape,
        color: Color,
        border: BorderStroke?,
        borderWidth: Float
    ): Modifier {
        // The shadow uses clip=false, so it does not clip anything. The border sits before the
        // background in the chain, so it is painted over the background and the content. The final
        // clip affects only modifiers added later and the content.
        return modifier
            .shadow(borderWidth.dp, shape, clip = false)
            .then(
                if (border != null) Modifier.border(border, shape) else Modifier
            )
            .background(color, shape)
            .clip(shape)
    }

    /** Applies the elevation overlay when the colour is the theme's surface colour. */
    @Composable
    fun resolveBorderColor(color: Color, elevationOverlay: ElevationOverlay?, absoluteElevation: Dp): Color {
        // The equality check is exact, so a colour that differs from the surface colour in any
        // channel skips the overlay. A null overlay also returns the colour unchanged.
        return if (color == MaterialTheme.colors.surface && elevationOverlay != null) {
            elevationOverlay.apply(color, absoluteElevation)
        } else {
            color
        }
    }
}
