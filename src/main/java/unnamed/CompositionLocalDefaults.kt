/*
 * Holds a static local whose default factory throws, with a message naming ProviderHost.
 */
package unnamed

object CompositionLocalDefaults {
    @JvmField
    val defaultProvider: StaticLocal<Any> = StaticLocal {
        error("Wrap the composable around `" + ProviderHost::class.simpleName + "`")
    }
}
