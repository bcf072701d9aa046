/*
 * Holds a current LinkedNode; merge returns null unless an implementation overrides it.
 */
package unnamed

interface StateMerger {
    fun setCurrentValue(value: LinkedNode)

    fun getCurrentValue(): LinkedNode

    fun merge(state: LinkedNode, delta: LinkedNode, config: LinkedNode?): LinkedNode? = null
}
