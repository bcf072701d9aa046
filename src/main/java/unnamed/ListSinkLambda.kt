/*
 * Singleton callback that accepts any list and does nothing with it.
 */
package unnamed

object ListSinkLambda : (List<*>) -> Unit {
    override fun invoke(list: List<*>) {
    }
}
