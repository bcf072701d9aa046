/*
 * Returns the value when bounds has it as an entry, and null otherwise.
 */
package unnamed

private class NullableLongFilter(private val bounds: LongEntrySet) : (CallScope, Long) -> Long? {
    override fun invoke(scope: CallScope, value: Long): Long? {
        return if (bounds hasEntry value) value else null
    }
}
