/*
 * Calls ToastBody again with the captured modifier, label and content, so that call can be
 * recomposed.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class ChangedFlagsComposable(
    val modifier: Modifier,
    val label: String,
    val content: ModifierNode,
    val changedFlags: Int,
) : LambdaBase(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The incoming changed value is ignored; flags come from changedFlags with its lowest bit
        // set.
        val flags = ComposeFlags.updateChangedFlags(changedFlags or 1)
        ToastBody(modifier, label, content, composer, flags)
    }
}
