/*
 * A single operation that cancels the implementing object.
 */
package unnamed

interface Cancellable {
    fun cancel()
}
