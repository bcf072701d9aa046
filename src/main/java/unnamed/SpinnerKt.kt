/*
 * Draws an indeterminate circular spinner in Compose. An infinite transition animates an angle,
 * and a Canvas draws a full track circle plus a half-circle arc rotated by that angle. The stroke
 * width is an eighth of the spinner's size. Both shapes are inset by half a stroke so the rounded
 * stroke stays inside the canvas bounds. SpinnerWithDefaults wraps a size and a color set into
 * ComponentProps and delegates to Spinner.
 */
package unnamed

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.semantics

@Composable
internal fun Spinner(
    modifier: Modifier = Modifier,
    props: ComponentProps
) {
    val transition = rememberInfiniteTransition()
    // The angle eases from 0 to 720 over each second and then restarts. Drawing uses angle % 360,
    // so the arc makes two turns per cycle, and the jump from 720 back to 0 lands on the same
    // visual position.
    val angle by transition.animateValue(
        initialValue = 0,
        targetValue = 720,
        typeConverter = Int.VectorConverter,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 1000,
                easing = CubicBezierEasing(0.445f, 0.050f, 0.550f, 0.950f)
            ),
            repeatMode = RepeatMode.Restart
        )
    )

    // baseColor paints the full circle and trackColor paints the moving arc.
    val colors = props.variant.resolve()
    val density = LocalDensity.current
    val progressSize = props.size

    // Example: a size resolving to 80 px gives a 10 px stroke and a 5 px inset. The oval is then
    // 70 px square, and its stroke centre line spans 5..75 px.
    val progressStroke = density.run { progressSize.dp.toPx() } / 8
    val strokeCenterOffset = progressStroke / 2
    val strokeProperties = density.run {
        Stroke(width = progressStroke, cap = StrokeCap.Round)
    }
    val size = density.run { progressSize.dp.toPx() }

    Canvas(
        modifier = applyDefaultModifiers(
            modifier
                .semantics(mergeDescendants = true) {
                    // Reports indeterminate progress to accessibility services, merged so that the
                    // spinner reads as a single node.
                    progressBarRangeInfo = ProgressBarRangeInfo.Indeterminate
                }
                .size(progressSize.dp)
                .focusable()
        ),
        onDraw = {
            // default track color
            drawOval(
                color = colors.baseColor,
                topLeft = Offset(
                    x = strokeCenterOffset,
                    y = strokeCenterOffset
                ),
                size = Size((size - progressStroke), (size - progressStroke)),
                style = strokeProperties
            )

            // custom dynamic arc
            drawArc(
                color = colors.trackColor,
                startAngle = angle % 360f,
                sweepAngle = 180f,
                useCenter = false,
                size = Size((size - progressStroke), (size - progressStroke)),
                topLeft = Offset(
                    x = strokeCenterOffset,
                    y = strokeCenterOffset
                ),
                style = strokeProperties
            )
        }
    )
}

@Composable
internal fun SpinnerWithDefaults(
    modifier: Modifier = Modifier,
    size: SpinnerSize = SpinnerSize.MEDIUM,
    colors: ProgressColors = ProgressColors.ThemeColors
) {
    Spinner(
        modifier = modifier,
        props = ComponentProps(
            size = size,
            variant = colors
        )
    )
}
