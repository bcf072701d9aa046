package unnamed

import androidx.compose.runtime.Composer

/**
 *  Recomposition function that draws [PlaceholderText] for [label].
 */
class SectionComposable(
    val label: String,
    val changedFlags: Int,
): (Composer, Int) -> Unit {
    override fun invoke(c: Composer, changed: Int) {
        // The lowest bit of changedFlags is always set before forwarding.
        PlaceholderText(repeatChangedBitsFlags(changedFlags or 1), c, label)
    }
}
