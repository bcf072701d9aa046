package unnamed

import kotlinx.coroutines.flow.FlowCollector as ValueEmitter2

public object NoOpCollector : ValueEmitter2<Any?> {
    /**
     * Drops every emitted value, so collecting through it only drains the source.
     */
    override suspend fun emit(value: Any?) {}
}
