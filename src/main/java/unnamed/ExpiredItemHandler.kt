/*
 * Expires each timed entry whose time the predicate matches against the deadline; entries that do
 * not match are left alone.
 */
package unnamed

class ExpiredItemHandler(
    val predicate: EntryPredicate,
    val deadline: TextLayoutFactory,
) : LambdaBase(1), Function1<TimedEntry<Any?>, Unit> {
    override fun invoke(entry: TimedEntry<Any?>) {
        val expires = entry.time
        val d = deadline
        if (predicate.matches(expires, d)) entry.expire()
    }
}
