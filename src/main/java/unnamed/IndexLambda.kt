/*
 * Singleton callback whose only statement reads item.index and discards the value, returning Unit.
 */
package unnamed

object IndexLambda : Function1<IndexedItem, Unit> {
    override fun invoke(item: IndexedItem) {
        item.index
    }
}
