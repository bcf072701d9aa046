/*
 * List iterator over a persistent vector held as a trie of full 32-element blocks plus a tail
 * array. Positions inside the trie go to a TrieIterator, and positions past it index the tail
 * after subtracting the trie iterator's size.
 */
package unnamed

import java.util.NoSuchElementException

class PersistentVectorIterator2<T>(
    root: Array<Any?>,
    index: Int,
    private val tail: Array<Any?>,
    size: Int,
    trieHeight: Int,
) : ListIteratorBase<T>(index, size) {
    private val trieIterator: TrieIterator<T>

    init {
        // Elements below the last full block of 32 live in the trie, the rest in the tail.
        val tailStart = size - 1 and 0x1f.inv()
        // Start indices inside the tail are clamped to tailStart, so the trie iterator starts
        // exhausted and next reads from the tail.
        val rootStart = if (index > tailStart) {
            tailStart
        } else {
            index
        }
        trieIterator = TrieIterator(root, rootStart, tailStart, trieHeight)
    }

    @Suppress("UNCHECKED_CAST")
    override fun next(): T {
        if (!hasNext()) {
            throw NoSuchElementException()
        }
        if (trieIterator.hasNext()) {
            index++
            return trieIterator.next()
        }
        return tail[index++ - trieIterator.size] as T
    }

    @Suppress("UNCHECKED_CAST")
    override fun previous(): T {
        if (!hasPrevious()) {
            throw NoSuchElementException()
        }
        // An index above the trie size means the previous element still lies in the tail.
        if (index > trieIterator.size) {
            return tail[--index - trieIterator.size] as T
        }
        index--
        return trieIterator.previous()
    }
}
