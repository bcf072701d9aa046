/*
 * Base for copyable linked nodes; each new node takes the current version id as its level.
 */
package unnamed

abstract class LinkedNode {
    abstract fun duplicate(): LinkedNode
    abstract fun insertAfter(node: LinkedNode)

    var next: LinkedNode? = null
    var level: Int = VersionTracker.current().id()
}
