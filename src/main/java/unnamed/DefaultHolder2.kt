/*
 * Provides a shared DefaultHolder2 whose items are set to a new ItemCollection right after
 * construction.
 */
package unnamed

class DefaultHolder2 : HolderBase() {
    companion object {
        @JvmField
        val DEFAULT: DefaultHolder2 = DefaultHolder2().also { it.items = ItemCollection() }
    }
}
