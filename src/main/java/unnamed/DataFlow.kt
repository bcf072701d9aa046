package unnamed

import kotlinx.coroutines.flow.FlowCollector as ValueEmitter2

interface DataFlow<T> {
    /**
     * Accepts collectors of T or any supertype of T.
     */
    suspend fun collect(collector: ValueEmitter2<in T>)
}
