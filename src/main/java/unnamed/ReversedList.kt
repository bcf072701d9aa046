/*
 * Each index is mapped onto the backing ArrayList by toReversedIndex, or by toReversedInsertIndex
 * for insertions. Writes therefore go straight through to items, and iterators come from
 * ReversedListIterator.
 */
package unnamed

// A view of the backing list in reverse order.
internal class ReversedList<T>(val items: ArrayList<T>) : AbstractIndexedList<T>() {
    override val size: Int get() = items.size
    /**
     * Insert positions range over 0..size, one more than element indices, so they use a separate
     * mapping.
     */
    override fun add(index: Int, element: T) { items.add(index.toReversedInsertIndex(this), element) }
    override fun removeAt(index: Int): T = items.removeAt(index.toReversedIndex(this))
    override fun clear() { items.clear() }
    override fun get(index: Int): T = items[index.toReversedIndex(this)]
    override fun iterator(): MutableIterator<T> = listIterator()
    override fun listIterator(): MutableListIterator<T> = listIterator(0)
    override fun set(index: Int, element: T): T = items.set(index.toReversedIndex(this), element)
    override fun listIterator(index: Int): MutableListIterator<T> = ReversedListIterator(this, index)
}
