/*
 * Suspending sink contravariant in T: emit takes one value, emitAll an Iterator.
 */
package unnamed

abstract class ValueEmitter<in T> {
    abstract suspend fun emit(value: T)
    abstract suspend fun emitAll(flow: Iterator<T>)
}
