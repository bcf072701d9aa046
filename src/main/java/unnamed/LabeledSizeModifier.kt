/*
 * Builds a modifier that applies a shape and label properties to the receiver, then chains on size
 * constraints that only Ratio sizing adds.
 */
package unnamed

import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

fun Modifier.labeledSize(
    sizeSpec: MediaFrame.Sizing,
    label: String
): Modifier = composed {
    val shape = roundedShape(0)
    var base: Modifier = Modifier
    // Any other sizing leaves base as the empty Modifier, so nothing is added.
    if (sizeSpec is MediaFrame.Sizing.Ratio) {
        val width = sizeSpec.width
        val ratio = sizeSpec.ratio
        // Non-positive ratios fall back to 1.
        val aspect = if (ratio > 0.0f) ratio else 1.0f
        base = if (width != null) {
            androidx.compose.foundation.layout.b.b(
                androidx.compose.foundation.layout.g.i(base, width.value),
                aspect
            )
        } else {
            androidx.compose.foundation.layout.b.b(base, aspect)
        }
    }
    val shaped = applyShape(this, shape)
    // Remembered per label, so new properties are created only when the label changes.
    val properties = remember(label) { LabelProperties(label) }
    // The properties go on the shaped receiver first, and the size constraints are chained after
    // them.
    applyProperties(shaped, false, properties).then(base)
}
