/*
 * Composable lambda that draws a toggle whose semantics carry the given checked and enabled flags.
 * Its clicks go to a ToggleClick built on the shared state. When nothing has changed and the
 * composer is skipping, the whole group is skipped.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class ToggleContent(private val modifier: Modifier, private val enabled: Boolean, private val state: TimeSource, private val checked: Boolean) : Function2<Composer, Int, Unit>{
    override fun invoke(composer: Composer, int: Int) {
        // Nothing changed and the composer may skip this group
        if ((int and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // With mergeDescendants false, the children's semantics are not folded into this node.
            val semanticsModifier =
                modifier.semantics(
                            mergeDescendants = false,
                            properties = ToggleSemantics(
                                state = state,
                                checked = checked,
                                enabled = enabled
                            )
                        )
            // The trailing 0 gives the toggle no stability information about its arguments.
            ToggleComposables.toggle(
                    modifier = semanticsModifier,
                    onCheckedChange = ToggleClick(state = state),
                    enabled = enabled,
                    composer,
                    0
                )
        }
    }

}
