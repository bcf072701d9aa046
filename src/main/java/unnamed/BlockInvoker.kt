/*
 * Adapts an hv3 to a no-argument function that calls its b().
 */
package unnamed

internal class BlockInvoker(private val block: hv3) : () -> Unit {

    override fun invoke() {
        block.b()
    }
}
