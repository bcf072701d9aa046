/*
 * Wraps a forward iterator over the backing list with each direction swapped, and mirrors indices
 * against the last element index.
 */
package unnamed

// Walks the backing list backwards.
internal class ReversedListIterator<T>(private val list: ReversedList<T>, index: Int) : MutableListIterator<T> {
    private val delegate = list.items.listIterator(index.toReversedInsertIndex(list))
    /**
     * Stepping the delegate back over the new element makes a following previous() return it, as
     * ListIterator's add requires.
     */
    override fun add(element: T) { delegate.run { add(element); previous() } }
    override fun hasNext(): Boolean = delegate.hasPrevious()
    override fun hasPrevious(): Boolean = delegate.hasNext()
    override fun next() = delegate.previous()
    override fun nextIndex(): Int = list.lastElementIndex() - delegate.previousIndex()
    override fun previous(): T = delegate.next()
    override fun previousIndex(): Int = list.lastElementIndex() - delegate.nextIndex()
    override fun remove() = delegate.remove()
    override fun set(element: T) = delegate.set(element)
}
