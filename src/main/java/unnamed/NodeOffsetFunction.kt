package unnamed

/**
 * Two-argument function object that returns nodeLayout.offsetAt(index); the shared INSTANCE is
 * created with arity 2.
 */
class NodeOffsetFunction(arity: Int) : LambdaBase(arity), Function2<NodeLayout, Int, Any?> {
    override fun invoke(nodeLayout: NodeLayout, index: Int): Any? {
        return nodeLayout.offsetAt(index)
    }

    companion object {
        @JvmField
        val INSTANCE = NodeOffsetFunction(2)
    }
}
