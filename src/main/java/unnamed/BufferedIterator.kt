/*
 * Base for iterators over an array buffer, starting on the empty trie buffer; reset lets one
 * instance be reused, hasNext holds while index is below size, and remove always throws.
 */
package unnamed

internal abstract class BufferedIterator<K, V, out T> : MutableIterator<T> {

    var size: Int = 0
    var index: Int = 0
    var buffer: Array<Any?> = TrieNodes.EMPTY.buffer

    fun reset(size: Int, index: Int, buffer: Array<Any?>) {
        this.buffer = buffer
        this.size = size
        this.index = index
    }

    override fun hasNext(): Boolean = index < size

    override fun remove() {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }
}
