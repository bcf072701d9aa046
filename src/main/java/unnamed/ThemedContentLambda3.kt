/*
 * Calls InputFieldComposables.InputTextLayout again with the captured style, enabled flag, content
 * and onValueChange.
 */
package unnamed

import androidx.compose.runtime.Composer

class ThemedContentLambda3(
    val style: InputFieldTypes.Style,
    val enabled: Boolean,
    val content: (Composer, Int) -> Unit,
    val onValueChange: (String, InputEvent) -> Unit,
    val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changedFlags: Int) {
        // The incoming changedFlags are ignored; the captured changed value, with bit 1 set, goes
        // through updateChangedFlags instead.
        val flags = RecomposeFlags.updateChangedFlags(changed or 1)
        val content = this.content
        val onValueChange = this.onValueChange
        InputFieldComposables.InputTextLayout(style, enabled, content, onValueChange, composer, flags)
    }
}
