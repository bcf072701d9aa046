/*
 * Function object that returns the same ValueSource2 it was built with on every call.
 */
package unnamed

class ValueGetter(private val value: ValueSource2) : () -> ValueSource2 {
    override fun invoke(): ValueSource2 {
        return value
    }
}
