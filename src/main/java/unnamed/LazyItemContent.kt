/*
 * Composable item body that finds where its held item now sits in the provider and draws it there.
 * The index cached on the holder is reused while it is below the item count and the provider still
 * maps it to the holder's value. Otherwise the index is looked up again and cached unless it is
 * -1. A found index renders through n71.q, a missing one takes the other composer path, and rn1.a
 * then gets a TrackedItem for the holder.
 */
package unnamed

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

class LazyItemContent(
    val owner: v23,
    val itemHolder: v23.a
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, flags: Int) {
        // Skip recomposition when nothing changed
        if ((flags and 0xb) == 2 && composer.i()) {
            composer.D()
        } else {
            val itemProvider = owner.b.invoke()
            val holder = itemHolder
            val targetIndex = holder.c.let { currentIndex ->
                if (currentIndex < itemProvider.getItemCount() && itemProvider.b(currentIndex) == holder.a) {
                    currentIndex
                } else {
                    val newIndex = itemProvider.a(holder.a)
                    if (newIndex != -1) {
                        holder.c = newIndex
                    }
                    newIndex
                }
            }

            val hasIndex = targetIndex != -1
            // Reusable group: content is deactivated when the item is no longer found
            composer.y(hasIndex)
            val changed = composer.a(hasIndex)

            if (hasIndex) {
                n71.q(
                    itemProvider,
                    owner.a,
                    targetIndex,
                    holder.a,
                    composer,
                    0
                )
            } else {
                composer.g(changed)
            }
            composer.s()

            rn1.a(holder.a, TrackedItem(holder), composer)
        }
    }
}
