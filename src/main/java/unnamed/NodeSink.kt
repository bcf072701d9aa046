/*
 * Receiver for positional edits on a sequence of N nodes: update, insert, push, pop, remove, move,
 * peek and clear. finish does nothing by default.
 */
package unnamed

interface NodeSink<N> {

    fun updateItem(index: Int, node: N)

    fun insertItem(index: Int, node: N)

    fun pushItem(node: N)

    fun popItem()

    fun removeRange(startIndex: Int, removeSize: Int)

    fun moveRange(fromIndex: Int, toIndex: Int, moveSize: Int)

    fun peek(): N

    fun clear()

    fun finish() {}
}
