/*
 * Detaches both listeners from a compose view when invoked: the attach-state listener from the
 * view, and the resettable listener from the view's holder list.
 */
package unnamed

import androidx.compose.ui.platform.AbstractComposeView

class ViewListenerRemover(
    val view: AbstractComposeView,
    val attachListener: ComposeViewAttachListener,
    changeListener: ComposeViewResettable,
) : Function0<Unit> {

    val changeListener: Resettable = changeListener

    override fun invoke() {
        view.removeOnAttachStateChangeListener(attachListener)

        ResettableHolders.holderTag
        ResettableHolders.holderOf(view).listeners.remove(changeListener)
    }

}
