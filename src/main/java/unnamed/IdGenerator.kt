/*
 * Returns the counter's current id for any string, then advances it.
 */
package unnamed

internal class IdGenerator(
    private val counter: CounterHolder<Any?, Any?>,
) : (String) -> Int {
    override fun invoke(it: String): Int = counter.idCounter.getAndIncrement()
}
