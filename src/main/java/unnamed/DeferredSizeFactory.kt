/*
 * A function object that builds a new d53 from its width and height on each call.
 */
package unnamed

class DeferredSizeFactory(
    val width: Int,
    val height: Int
) : () -> d53 {
    override fun invoke(): d53 {
        return d53(width, height)
    }
}
