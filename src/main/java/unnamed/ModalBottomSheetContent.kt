/*
 * Composable lambda that shows the trip list in a modal bottom sheet driven by the given sheet
 * state, or skips the group when nothing changed.
 */
package unnamed

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composer

class ModalBottomSheetContent(
    val sheetState: ModalBottomSheetState,
    val sheetContent: TripListFragment
) : Function2<Composer, Int, Unit> {

    override operator fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // Skip recomposition when nothing changed and the composer allows it
        if ((changed and 0xb) == 2 && composer.skipping) {
            // For example, changed 2 masks to 2 and may skip, while changed 3 masks to 3 and
            // always draws.
            composer.skipToGroupEnd()
        } else {
            SheetLayouts.modalSheet(
                null,
                null,
                sheetState,
                ComposableLambdas.track(composer, -1120775530, ModalSheetContent(sheetState, sheetContent)),
                composer,
                3584,
                3
            )
        }
    }
}
