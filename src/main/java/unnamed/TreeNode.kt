/*
 * Holds a node's index, its children, optional anchors and horizontal bounds. isValid is true only
 * when the node appears among its own children.
 */
package unnamed

class TreeNode(
        val index: Int,
        val children: List<TreeNode>
    ) : Validatable {
        var startAnchor: Anchor? = null
        var endAnchor: Anchor? = null
        var minX: Float? = null
        var maxX: Float? = null

        override fun isValid(): Boolean = children.contains(this)
    }
