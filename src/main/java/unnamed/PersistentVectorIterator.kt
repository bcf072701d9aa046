/*
 * Walks a persistent vector both ways: indices within the trie size come from a TrieIterator, and
 * the rest come from the tail array by offset.
 */
package unnamed

import java.util.NoSuchElementException

class PersistentVectorIterator<T>(
    root: Array<Any?>,
    index: Int,
    tail: Array<Any?>,
    size: Int,
    height: Int
) : IndexedListIterator<T>(index, size) {

    @Suppress("UNCHECKED_CAST")
    private val tail: Array<T> = tail as Array<T>

    private val trieIterator: TrieIterator<T>

    init {
        // Elements up to the last full block of 32 live in the trie, the rest in the tail.
        val trieSize = (size - 1) and 31.inv()
        // Example: size 70 gives trieSize 64, and a start index of 66 clamps the trie cursor to
        // 64, so the trie is exhausted and reads come from the tail. Size 32 gives trieSize 0, so
        // every element is in the tail.
        val trieIndex = if (index > trieSize) trieSize else index
        trieIterator = TrieIterator(root, trieIndex, trieSize, height)
    }

    override fun next(): T {
        if (!hasNext()) throw NoSuchElementException()
        val trieIterator = trieIterator
        if (trieIterator.hasNext()) {
            index++
            return trieIterator.next()
        }
        // Index minus the trie size is the tail offset, e.g. index 65 with 64 trie elements reads
        // tail[1].
        return tail[index++ - trieIterator.size]
    }

    override fun previous(): T {
        if (!hasPrevious()) throw NoSuchElementException()
        var current = index
        val trieIterator = trieIterator
        // Indices above the trie size step back within the tail; at or below it, the trie cursor
        // steps back.
        return if (current > trieIterator.size) {
            current--
            index = current
            tail[current - trieIterator.size]
        } else {
            current--
            index = current
            trieIterator.previous()
        }
    }
}
