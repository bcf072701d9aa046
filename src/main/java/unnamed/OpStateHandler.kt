/*
 * Callback that reports a state's payload as the owner's session id. It skips states already
 * marked handled.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class OpStateHandler(private val owner: AttributionAnalytics) : Lambda<Unit>(1), (OpState) -> Unit {
    override operator fun invoke(state: OpState) {
        if (!state.handled) {
            AttributionAnalytics.trackSessionId(owner, state.payload)
        }
    }
}
