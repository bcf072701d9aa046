/*
 * Walks a trie of arrays in both directions, keeping in path the chain of nodes from the root at
 * path[0] to the leaf at path[pathLength - 1] that holds the element at index. Each one-step move
 * refills only the lower levels whose index segments wrapped around.
 */
package unnamed

import java.util.NoSuchElementException

class TrieIterator<E>(
    root: Array<Any?>,
    index: Int,
    size: Int,
    pathLength: Int,
) : ListIteratorBase<E>(index, size) {

    var pathLength = pathLength

    var path = arrayOfNulls<Any?>(pathLength)
    // True when the iterator stands after the last element.
    var isAtEnd = false

    init {
        isAtEnd = index == size
        path[0] = root
        // At the end the path targets the last element, so previous only has to decrement index.
        fillPath(index - (if (isAtEnd) 1 else 0), 1)
    }

    fun currentElement(): E {
        val at: Int = index and 0b11111
        return (path[pathLength - 1] as Array<E>)[at]
    }

    fun fillPath(idx: Int, lvl: Int) {
        // For pathLength 3 and lvl 1 the shifts are 10 and then 5; the leaf itself is read later
        // with index and 0b11111.
        var curShift = 5 * (pathLength - lvl)
        for (nodeIndex in lvl ..< pathLength) {
            path[nodeIndex] = (path[nodeIndex - 1] as Array<Any?>)[indexSegment(idx, curShift)]
            curShift -= 5
        }
    }

    /**
     * Refills the path nodes of the lowest levels whose index segments equal [suggestedIndex],
     * i.e. the levels that wrapped around after the last move.
     */
    fun alignPath(suggestedIndex: Int) {
        var overlapLevel = 0
        while (indexSegment(index, overlapLevel) == suggestedIndex) {
            overlapLevel += 5
        }
        // When next moves index from 31 to 32 with pathLength 3, overlapLevel is 5 and
        // positionToDrop is 1, so only the leaf at level 2 is refilled.
        if (overlapLevel > 0) {
            val positionToDrop = pathLength - 1 - overlapLevel / 5
            fillPath(index, positionToDrop + 1)
        }
    }

    override fun next(): E {
        if (!hasNext()) throw NoSuchElementException()
        val result = currentElement()
        index++
        if (index == size) {
            isAtEnd = true
            return result
        }
        alignPath(0)
        return result
    }

    override fun previous(): E {
        if (!hasPrevious()) throw NoSuchElementException()
        index--
        if (isAtEnd) {
            isAtEnd = false
            return currentElement()
        }
        alignPath(31)
        return currentElement()
    }

}
