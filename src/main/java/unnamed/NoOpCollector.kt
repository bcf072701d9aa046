/*
 * A flow collector that ignores every value, so collecting with it only runs the flow.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

public object NoOpCollector : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {}
}
