/*
 * Converts a list once, hands the result to the pending emitter if there is one, then passes it to
 * the onResult callback.
 */
package unnamed

class ListResultDispatcher(
    private val converter: ListConverter,
    private val onResult: (ConvertedValue) -> Unit,
    private val pendingHolder: PendingHolder<GuardedEmitter>
) : (List<*>) -> Unit {

    override fun invoke(items: List<*>) {
        val currentEmitter = pendingHolder.value
        val converted = converter.convert(items)
        currentEmitter?.update(null, converted)
        onResult(converted)
    }
}
