/*
 * Composes content inside a node whose modifier stacks a fill element, an insets-derived element,
 * padding and a bar size. On invoke it either takes the composer's skip path or builds the node.
 * To build it, it gets a measure policy from RowPolicies with the default arrangement and
 * alignment, emits the node, and sets the node's measure policy, locals and key hash. It then
 * applies the modifier and runs the content with ContentScopeImpl.
 */
package unnamed

import androidx.compose.foundation.layout.FillElement
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class ComposableContentLambda(
    val insets: InsetsValues,
    val padding: ContentPadding,
    val content: Function3<ContentScope, Composer, Int, Unit>,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // Mask example: changed = 2 gives 2 and 0xb = 2, so skipping also depends on composer.i();
        // changed = 3 gives 3 and 0xb = 3, which always takes the full path.
        if ((changed and 0xb) == 2 && composer.i()) {
            composer.D()
        } else {
            val fill: FillElement = androidx.compose.foundation.layout.g.a_4
            InsetsLocals.localInsets
            val modifier: Modifier = androidx.compose.foundation.layout.g.c(
                androidx.compose.foundation.layout.f.d(
                    androidx.compose.ui.c.a(fill, InspectorDefaults.empty, InsetsPaddingFactory(insets)),
                    padding,
                ),
                BarDefaults.size,
            )
            val arrangement = Arrangements.defaultHorizontal
            val alignment = Alignments.Presets.verticalDefault

            // Emits a layout node for the content, creating it when inserting and reusing it otherwise.
            composer.t(693286680)
            val measurePolicy = RowPolicies.measurePolicy(arrangement, alignment, composer)
            composer.t(-1323940314)
            val keyHash = composer.F()
            val locals = composer.m()
            val nodeFactory = UiNodeOps.Setters.nodeFactory
            val materializer = ModifierMaterializer.create(modifier)
            // An applier that is not a NodeApplier ends composition here: invalidApplier runs,
            // then a NullPointerException is thrown.
            if (composer.j() !is NodeApplier) {
                SharedHelpers.invalidApplier()
                throw NullPointerException()
            }
            composer.A()
            if (composer.f()) {
                composer.x(nodeFactory)
            } else {
                composer.n()
            }
            NodeUpdater.update(composer, measurePolicy, UiNodeOps.Setters.setMeasurePolicy)
            NodeUpdater.update(composer, locals, UiNodeOps.Setters.setLocals)
            val setKeyHash = UiNodeOps.Setters.setKeyHash
            // The key hash setter runs only when composer.f() is true or when the stored value
            // from composer.u() differs from keyHash.
            if (composer.f() || composer.u() != keyHash) {
                InlineHelpers.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            ComposeCalls.applySkippableUpdate(0, materializer, UpdaterScope(composer), composer, 2058660585)

            content.invoke(ContentScopeImpl, composer, 6)

            composer.I()
            composer.p()
            composer.I()
            composer.I()
        }
    }
}
