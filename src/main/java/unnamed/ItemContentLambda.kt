/*
 * Renders one entry of a trip item list by index. Text items get a spacer of spacing.itemGap()
 * above them, except at index 0, and booking items receive both click handlers. Null entries and
 * any other kind render nothing. Before any of that, the changed flags are folded into a dirty
 * value that can skip the work.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

internal class ItemContentLambda(items: eg2<TripItem?>, private val onPrimaryClickListener: Transform<*, *>, private val onSecondaryClickListener: Transform<*, *>): LambdaBase(4), QuadFunction<g13, Int, Composer, Int, Unit> {
    private val items: List<TripItem?> = items

    override fun invoke(scope: g13, index: Int, composer: Composer, changed: Int): Unit {
        // Skips recomposition when neither the item scope nor the index changed
        var dirty: Int = changed
        // When bits 0xe of changed are zero, composer.J(scope) picks 4 or 2; bits 0x70 are handled
        // the same way for index, with 32 or 16.
        if ((changed and 0xe) == 0) {
            dirty = (if (composer.J(scope)) 4 else 2) or changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.d(index)) 32 else 16)
        }
        // Skipping needs dirty and 0x2db to equal exactly 146 (bits 2, 16 and 128) and
        // composer.i() to be true; for example, changed = 0 with both checks false gives dirty =
        // 18, the masked value stays 18, and the content is emitted.
        if ((dirty and 0x2db) == 146 && composer.i()) {
            composer.D()
        } else {
            // index must lie within items, or get throws IndexOutOfBoundsException.
            val item = items.get(index)
            composer.t(-1077869781)
            if (item is TripItem.Text) {
                composer.t(-1077869703)
                composer.t(-1077869703)
                // The first item gets no spacer, so the gap only separates a text item from the
                // entry above it.
                if (index != 0) {
                    composer.t(-1178804281)
                    val spacing = composer.G(ThemeLocals.localSpacing) as Spacing
                    composer.I()
                    androidx.compose.foundation.layout.b.a(androidx.compose.foundation.layout.f.e(Modifier, spacing.itemGap()), composer)
                }
                composer.I()
                ItemText(item, composer, 0)
                composer.I()
            } else if (item is TripItem.Booking) {
                composer.t(-1077869455)
                BookingItem(item, onPrimaryClickListener, onSecondaryClickListener, composer, 0)
                composer.I()
            } else {
                composer.t(-1077869368)
                composer.I()
            }
            composer.I()
        }
        return Unit
    }
}
