/*
 * Two-argument function object that returns nodeLayout.indexAt(index); the shared INSTANCE is
 * created with arity 2.
 */
package unnamed

class NodeIndexFunction(arity: Int) : LambdaBase(arity), Function2<NodeLayout, Int, Any?> {
    override fun invoke(nodeLayout: NodeLayout, index: Int): Any? {
        return nodeLayout.indexAt(index)
    }

    companion object {
        @JvmField
        val INSTANCE = NodeIndexFunction(2)
    }
}
