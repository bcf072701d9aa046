/*
 * A composable update block that applies a modifier to a UI node through the node updater. It also
 * writes the composite key hash when needed.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.ui.CompositionLocalMapInjectionElement
import androidx.compose.ui.Modifier

class ModifierContentLambda(val modifier: Modifier) :
    (SkippableComposer<*>, Composer, Int) -> Unit {
    override operator fun invoke(
        updater: SkippableComposer<*>,
        composer: Composer,
        changed: Int
    ) {
        val nodeComposer = updater.composer
        val keyHash = composer.F()

        val modifier = this.modifier
        // The plain Modifier.a.b instance is passed through unchanged. Any other modifier is
        // wrapped with the composer's current local map and then materialized against the
        // composer.
        val modifier1 = if (modifier !== Modifier.a.b) {
            androidx.compose.ui.c.b(
                composer,
                CompositionLocalMapInjectionElement(composer.m()).j(modifier)
            )
        } else {
            modifier
        }

        nodeComposer.t(509942095)
        NodeUpdater.set(nodeComposer, modifier1, UiNodeOps.setModifier)

        val setKeyHash = UiNodeOps.setCompositeKeyHash
        // The key hash is written when f() returns true or when the value from u() differs from
        // the current hash.
        val z = nodeComposer.f() || nodeComposer.u() != keyHash
        if (z) {
            ComposeHelpers.updateKeyHash(
                keyHash, nodeComposer, keyHash, setKeyHash
            )
        }
        nodeComposer.I()
    }
}
