/*
 * Value that pairs a selection handle with its position, anchor and visibility.
 */
package unnamed

import androidx.compose.ui.geometry.Offset

data class SelectionHandleInfo(
    val handle: Handle,
    val position: Offset,
    val anchor: Anchor,
    val visible: Boolean,
)
