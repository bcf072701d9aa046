/*
 * Placement block that puts each measured child at offset (0, 0), mirrored for right-to-left
 * layouts by placeRelative, so the children overlap.
 */
package unnamed

import androidx.compose.ui.layout.Placeable

    class PlaceAllLambda(
        val placeables: List<Placeable>
    ) : (Placeable.PlacementScope) -> Unit{
        override fun invoke(scope: Placeable.PlacementScope) {
            val count = placeables.size
            for (i in 0 until count) {
                with(scope) { placeables[i].placeRelative(0, 0) }
            }
        }

    }
