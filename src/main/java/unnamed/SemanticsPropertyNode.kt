/*
 * A modifier node that publishes its enabled flag, and an action bound to this node, into
 * semantics entries.
 */
package unnamed

import androidx.compose.ui.Modifier

class SemanticsPropertyNode : Modifier.c(), SemanticsProvider, FocusEventHandler {
    var enabled: Boolean = false

    init {
        // The entries created here are discarded; applySemantics writes into the scope passed in
        // by its caller.
        SemanticsEntries()
    }

    override fun applySemantics(scope: SemanticsEntries) {
        scope.set(SemanticsKeys.stateKey, this.enabled)
        scope.set(SemanticsActionKeys.actionKey, ActionEntry(null, NodeAction(this)))
    }
}
