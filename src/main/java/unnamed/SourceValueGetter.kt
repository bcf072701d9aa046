/*
 * A function object that returns the source's current value on each call.
 */
package unnamed

class SourceValueGetter(private val source: ValueSource) : () -> Any? {
    override fun invoke(): Any? = source.currentValue()
}
