/*
 * Exposes an IntArray as a read-only List<Int> without copying it, so every query reads the
 * wrapped array directly and later changes to the array show through the list.
 */
package unnamed

import java.util.RandomAccess

private class IntArrayAsList(private val array: IntArray) : AbstractList<Int>(), RandomAccess {

    override val size: Int
        get() = array.size

    override fun contains(element: Int): Boolean {
        return array.any { it == element }
    }

    override fun get(index: Int): Int = array[index]

    override fun indexOf(element: Int): Int = array.indexOfFirst { it == element }

    override fun isEmpty(): Boolean = array.isEmpty()

    override fun lastIndexOf(element: Int): Int = array.indexOfLast { it == element }
}
