/*
 * Calls onNullResult only while the pending props have no selected option; otherwise invoking does
 * nothing.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class NullCheckAction(
    val pendingState: OptionItemSpec.OptionItemProps,
    val onNullResult: Function0<Unit>
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        if (pendingState.selectedOption == null) {
            onNullResult()
        }
    }
}
