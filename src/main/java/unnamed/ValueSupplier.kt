/*
 * A Node that can also return a non-null value through getValue.
 */
package unnamed

interface ValueSupplier : Node {
    fun getValue(): Any
}
