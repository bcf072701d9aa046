/*
 * A composable lambda object that captures the slot-layout arguments and forwards them to
 * SlotLayout.content each time it is invoked.
 */
package unnamed

import androidx.compose.runtime.Composer

class ComposableWrapperLambda(
    val key: Int,
    val leading: (Composer, Int) -> Unit,
    val content: (SlotScope, Composer, Int) -> Unit,
    val title: (Composer, Int) -> Unit,
    val trailing: (Composer, Int) -> Unit,
    val state: ContentState,
    val trailingOff: (Composer, Int) -> Unit,
    val flags: Int
) : (Composer, Int) -> Unit {
    override operator fun invoke(composer: Composer, changed: Int) {
        // Bit 0x1 is set on the captured flags before they pass through updateChangedFlags; the
        // incoming changed argument is not used.
        val i = ComposeSupport.updateChangedFlags(flags or 0x1)
        SlotLayout.content(
            key,
            leading,
            content,
            title,
            trailing,
            state,
            trailingOff,
            composer,
            i
        )
    }
}
