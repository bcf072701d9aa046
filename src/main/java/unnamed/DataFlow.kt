/*
 * Minimal flow contract: a suspending collect that delivers values into a collector accepting T or
 * any supertype of T.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

interface DataFlow<T> {
    suspend fun collect(collector: FlowCollector<in T>)
}
