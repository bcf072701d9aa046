/*
 * Recompose callback that redraws SearchIcon with the stored flags and bit 1 forced on; the
 * changed argument it receives is ignored.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class ComposableRecomposeLambda(
    private val changedFlags: Int
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(c: Composer, changed: Int) {
        SearchIcon(c, updateChangedFlags(changedFlags or 1))
    }
}
