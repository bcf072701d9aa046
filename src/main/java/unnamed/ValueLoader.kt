package unnamed

import kotlin.jvm.internal.Ref

/**
 * Returns a closure that loads a value from the source, using the default state, into the shared
 * reference each time it runs.
 */
fun lookupConstant(result: Ref.ObjectRef<LoadedValue>, source: ValueSource?): () -> Unit {
    return {
        result.element = ValueSourceLoader.load(source, StateHolder.defaultState)
    }
}
