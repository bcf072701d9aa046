/*
 * Builds a single lazily created shared instance that calls activeDialog(false) during
 * construction.
 */
package unnamed

class DefaultBuiltInsHolder : Settings(RequestScope("DefaultBuiltIns")) {
    companion object {
        /**
         * Lazily created shared instance.
         */
        val defaultBuiltIns = lazy { DefaultBuiltInsHolder() }
    }

    init {
        activeDialog(false)
    }
}
