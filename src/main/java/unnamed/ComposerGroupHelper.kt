package unnamed

object ComposerGroupHelper {

    // Leaves enclosing groups until the given group lies inside the current parent.
    fun skipAndRemoveGroup(writer: androidx.compose.runtime.e, stack: NodeStack<Any>, group: Int) {
        while (true) {
            val parent = writer.t
            // Stops once group is within the current parent's range, or both are 0.
            if (group > parent && group < writer.s || parent == 0 && group == 0) {
                return
            }
            writer.G()
            val current = writer.t
            if (isNode(writer.b_3, writer.o(current))) {
                // Leaving a node group also pops the node stack.
                stack.pop()
            }
            writer.i()
        }
    }
}
